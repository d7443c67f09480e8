/*
 * Starts Koin once per process with appModule and the application context, before any activity
 * asks for a view model.
 */
package eu.jaltevia.vremedo

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class VremedoApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@VremedoApplication)
            modules(appModule)
        }
    }
}
