/*
 * Tests WeatherViewModel with the ArsoService from the app's Koin graph, pointed through arso.url
 * at a new ArsoStub server for each test. setUp waits for the first load, so every test starts
 * with the places and the first place's forecast in place. tearDown stops Koin and the server. The
 * tests check the name filter, and that a failed place load leaves the state as it was and the
 * screen still usable.
 */
package eu.jaltevia.vremedo.screen.weather

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import eu.jaltevia.vremedo.model.WeatherCity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherViewModelTest {
    private lateinit var server: HttpServer
    private lateinit var model: WeatherViewModel

    @Before
    fun setUp() {
        server = arso.ArsoStub.start(0)
        System.setProperty("arso.url", "http://127.0.0.1:${server.address.port}")
        // The app's own ArsoService, as Koin builds it, pointed at the stand-in.
        model = WeatherViewModel(GlobalContext.get().get())
        awaitLoaded()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
    }

    // Polls the main looper, where the view model's coroutines resume, until loading ends.
    private fun awaitLoaded() {
        val end = System.currentTimeMillis() + 10_000
        // Waits at most ten seconds; the assertion after the loop fails if loading never ended.
        while (model.state.value.isLoading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(model.state.value.isLoading)
    }

    @Test
    fun filterMatchesAnyPartOfTheNameInAnyCase() {
        model.setFilter("AN")
        // The match ignores case, so AN keeps Ljubljana and Kranj, in the service's order, and
        // none of the other places.
        assertEquals(listOf("Ljubljana", "Kranj"), model.state.value.cities.map { it.name })
        model.setFilter("")
        // An empty filter matches every name, giving all six places.
        assertEquals(6, model.state.value.cities.size)
    }

    @Test
    fun failedLoadEndsLoadingAndKeepsTheScreenUsable() {
        val shown = model.state.value
        // The stand-in answers 404 for a place it doesn't know.
        model.onCityClick(WeatherCity(99, "Atlantis"))
        awaitLoaded()
        // The data classes must be equal, so city, items, filter and cities are unchanged and
        // isLoading is false again.
        assertEquals(shown, model.state.value)
        // After the failure, picking the second place still loads it, and the screen then shows
        // Maribor.
        model.onCityClick(shown.cities[1])
        awaitLoaded()
        assertEquals("Maribor", model.state.value.city?.name)
    }
}
