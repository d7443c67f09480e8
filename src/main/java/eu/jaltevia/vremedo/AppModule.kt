/*
 * Wires the app's objects for Koin: one shared OkHttpClient serves both the page-reading Arso and
 * the Retrofit forecast service, and viewModelOf builds each screen's view model by filling its
 * constructor parameters from this module.
 */
package eu.jaltevia.vremedo

import eu.jaltevia.arso.Arso
import eu.jaltevia.arso.ArsoService
import eu.jaltevia.arso.Constants
import eu.jaltevia.scrape.utils.ForceSecureRedirectInterceptor
import eu.jaltevia.vremedo.screen.aladin.AladinViewModel
import eu.jaltevia.vremedo.screen.cameras.CamerasViewModel
import eu.jaltevia.vremedo.screen.radar.RadarViewModel
import eu.jaltevia.vremedo.screen.satellite.SatelliteViewModel
import eu.jaltevia.vremedo.screen.weather.WeatherViewModel
import okhttp3.OkHttpClient
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

val appModule = module {
    // OkHttp's own redirects are off, so ForceSecureRedirectInterceptor is the one that follows 301s.
    single {
        OkHttpClient.Builder()
            .followRedirects(false)
            .addInterceptor(ForceSecureRedirectInterceptor())
            .build()
    }
    // get() resolves the single OkHttpClient above, so page reads share its redirect handling.
    single { Arso(get()) }
    // Retrofit builds the ArsoService implementation from its annotated interface, with Gson
    // turning JSON bodies into the declared types.
    single<ArsoService> {
        Retrofit.Builder()
            .baseUrl(Constants.forecastUrl)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create()
    }
    viewModelOf(::WeatherViewModel)
    viewModelOf(::RadarViewModel)
    viewModelOf(::SatelliteViewModel)
    viewModelOf(::AladinViewModel)
    viewModelOf(::CamerasViewModel)
}
