/*
 * Checks ArsoService, built by Retrofit with Gson, against the local server from ArsoStub. It
 * covers the place list, a place's forecast in English and Slovene, null for fields the answer
 * leaves out, and icon URLs on the server's base.
 */
package eu.jaltevia.arso

import arso.ArsoStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ArsoServiceTest {
    @Test
    fun `lists the places and gives each one's forecast`() {
        val server = ArsoStub.start(0)
        val base = "http://127.0.0.1:${server.address.port}"
        // The property is set before Constants.forecastUrl is read a line below, and it is cleared
        // in finally so later tests do not inherit it.
        System.setProperty("arso.url", base)
        val service = Retrofit.Builder()
            .baseUrl(Constants.forecastUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ArsoService::class.java)
        try {
            runBlocking {
                val place = service.locations().last().name
                val english = service.locationInfo("en", place)!!
                val slovene = service.locationInfo("sl", place)!!
                assertEquals(place, english.title)
                assertTrue(english.timeline.size > 1 && english.timeline.all { it.iconUrl.startsWith(base) })
                // A value that the API leaves out reads as null.
                assertTrue(english.timeline.any { it.temperature != null && it.visibility == null })
                // The same place must get different hour descriptions in the two languages.
                assertNotEquals(english.timeline.map { it.description }, slovene.timeline.map { it.description })
            }
        } finally {
            server.stop(0)
            System.clearProperty("arso.url")
        }
    }
}
