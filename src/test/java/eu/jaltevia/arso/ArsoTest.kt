/*
 * Runs Arso's URL builders and camera list against one ArsoStub server that the whole class
 * shares, stopped after the last test. Each product test asks for several length, scope or mode
 * choices. assertFrames fetches every returned URL with the same OkHttpClient and checks that each
 * choice yields its own non-empty set of PNG images. The last two tests check that an HTTP error
 * surfaces as an IOException naming the status, and that main() prints image URLs and camera
 * titles in a fixed order.
 */
package eu.jaltevia.arso

import arso.ArsoStub
import eu.jaltevia.arso.model.ArsoAladinMode
import eu.jaltevia.arso.model.ArsoAladinScope
import eu.jaltevia.arso.model.ArsoCameraLength
import eu.jaltevia.arso.model.ArsoRadarLength
import eu.jaltevia.arso.model.ArsoRadarScope
import eu.jaltevia.arso.model.ArsoSatelliteLength
import eu.jaltevia.arso.model.ArsoSatelliteScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.PrintStream
import javax.imageio.ImageIO

class ArsoTest {
    companion object {
        /**
         * Started once in the companion object, so every test uses the same server, and base is
         * built from the port that the server reports.
         */
        private val server = ArsoStub.start(0)
        private val base = "http://127.0.0.1:${server.address.port}"

        @JvmStatic
        @AfterClass
        fun stop() = server.stop(0)
    }

    private val client = OkHttpClient()
    private val arso = Arso(client, base)

    // Each choice has its own frames, and every frame is an absolute URL that serves a PNG.
    private fun assertFrames(vararg frames: List<String>) {
        // toSet collapses equal lists, so two choices that return the same frames fail here; for
        // example, three lists with two of them equal give 2 against 3.
        assertEquals(frames.size, frames.toSet().size)
        assertTrue(frames.none { it.isEmpty() })
        // Every URL is really requested. A PNG Content-Type alone is not enough, because
        // ImageIO.read must also decode the body, and it returns null for data it cannot read.
        frames.flatMap { it }.forEach { url ->
            client.newCall(Request.Builder().url(url).build()).execute().use {
                assertEquals("image/png", it.header("Content-Type"))
                assertNotNull(ImageIO.read(it.body!!.byteStream()))
            }
        }
    }

    @Test
    fun radar() = assertFrames(
        arso.getRadarImageUrls(ArsoRadarLength.SHORT, ArsoRadarScope.SLOVENIA),
        arso.getRadarImageUrls(ArsoRadarLength.LONG, ArsoRadarScope.SLOVENIA),
        arso.getRadarImageUrls(ArsoRadarLength.SHORT, ArsoRadarScope.NEIGHBOURS),
    )

    @Test
    fun satellite() = assertFrames(
        arso.getSatelliteImageUrls(ArsoSatelliteLength.SHORT, ArsoSatelliteScope.SLOVENIA),
        arso.getSatelliteImageUrls(ArsoSatelliteLength.LONG, ArsoSatelliteScope.SLOVENIA),
        arso.getSatelliteImageUrls(ArsoSatelliteLength.SHORT, ArsoSatelliteScope.EUROPE),
    )

    @Test
    fun aladin() = assertFrames(
        arso.getAladinImageUrls(ArsoAladinScope.SLOVENIA, ArsoAladinMode.RAIN),
        arso.getAladinImageUrls(ArsoAladinScope.ALPS_ADRIATIC, ArsoAladinMode.RAIN),
        arso.getAladinImageUrls(ArsoAladinScope.SLOVENIA, ArsoAladinMode.WIND_700M),
    )

    @Test
    fun cameras() {
        val cameras = arso.getCameraImageData()
        assertTrue(cameras.size > 1 && cameras.all { it.title.isNotBlank() && it.orientations.isNotEmpty() })
        // Picks one camera with at least two orientations, to compare orientations, and any other
        // camera, to compare cameras; first throws if no such camera exists.
        val camera = cameras.first { it.orientations.size > 1 }
        val other = cameras.first { it != camera }
        assertFrames(
            arso.getCameraImageUrls(camera, camera.orientations[0], ArsoCameraLength.SHORT),
            arso.getCameraImageUrls(camera, camera.orientations[0], ArsoCameraLength.LONG),
            arso.getCameraImageUrls(camera, camera.orientations[1], ArsoCameraLength.SHORT),
            arso.getCameraImageUrls(other, other.orientations[0], ArsoCameraLength.SHORT),
        )
    }

    @Test
    fun `an HTTP error from the site throws`() {
        val error = assertThrows(IOException::class.java) {
            // Putting /gone under the base makes the request miss, and the failure must come out
            // as an IOException whose message contains 404.
            Arso(client, "$base/gone").getRadarImageUrls(ArsoRadarLength.SHORT, ArsoRadarScope.SLOVENIA)
        }
        assertTrue(error.message!!.contains("404"))
    }

    @Test
    fun `main prints the image URLs and the camera titles`() {
        // main() is pointed at the same server through arso.url while System.out is swapped for a
        // buffer. Both are restored in finally, even if main throws.
        System.setProperty("arso.url", base)
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            main()
        } finally {
            System.setOut(stdout)
            System.clearProperty("arso.url")
        }
        // Non-empty lines that start with http count as image URLs; every other line counts as a
        // camera title, and the titles must match getCameraImageData's titles in order.
        val (urls, titles) = out.toString("UTF-8").lines().filter { it.isNotEmpty() }.partition { it.startsWith("http") }
        assertEquals(arso.getCameraImageData().map { it.title }, titles)
        // Each URL must sit on the server's base and end in .png. The part after /uploads/ up to
        // the first hyphen names the product, and distinct keeps each product at its first
        // appearance.
        assertTrue(urls.all { it.startsWith("$base/") && it.endsWith(".png") })
        // In main()'s order: radar, satellite, ALADIN, then the random camera's images.
        assertEquals(
            listOf("radar", "satelit", "aladin", "kamere"),
            urls.map { it.substringAfter("/uploads/").substringBefore("-") }.distinct(),
        )
    }
}
