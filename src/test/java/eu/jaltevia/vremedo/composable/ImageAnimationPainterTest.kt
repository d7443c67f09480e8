/*
 * Drives ImageAnimationPainter under Robolectric with Coil's ImageLoader, loading URLs from a
 * local ArsoStub server. load builds a painter, starts it through onRemembered and idles the main
 * looper until it leaves Loading. The tests then check one frame step per 100 ms delay,
 * wrap-around in both directions, and the Empty and Error states.
 */
package eu.jaltevia.vremedo.composable

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import arso.ArsoStub
import coil.ImageLoader
import eu.jaltevia.vremedo.composable.ImageAnimationPainter.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class ImageAnimationPainterTest {
    private val server = ArsoStub.start(0)

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
    }

    // Starts loading the paths from the stand-in and runs the main looper, where Coil resumes,
    // until loading ends.
    private fun load(vararg paths: String) = ImageAnimationPainter(
        paths.map { "http://127.0.0.1:${server.address.port}$it" },
        ImageLoader(ApplicationProvider.getApplicationContext()),
    ).apply {
        // context and delay are set before onRemembered starts loading, and the 100 ms delay
        // matches the idleFor steps in the test below.
        context = ApplicationProvider.getApplicationContext()
        delay = 100
        onRemembered()
        val end = System.currentTimeMillis() + 10_000
        // Gives up after ten seconds, so a painter stuck in Loading fails the state assertions
        // instead of hanging.
        while (state is State.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun `steps a frame every delay while playing and wraps at both ends`() {
        val painter = load("/a.png", "/b.png", "/c.png")
        assertEquals(State.Ready, painter.state)
        val indices = (1..4).map {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            painter.index
        }
        // Starting on frame 0 of three, four steps of 100 ms give 1, 2, then a wrap to 0, then 1.
        assertEquals(listOf(1, 2, 0, 1), indices)
        painter.playing = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Once stopped, 300 ms more leaves the painter on 1. Two steps back go 1 to 0 and then
        // wrap to 2, and one step forward from 2 wraps to 0.
        assertEquals(1, painter.index)
        painter.showPrevious()
        painter.showPrevious()
        assertEquals(2, painter.index)
        painter.showNext()
        assertEquals(0, painter.index)
    }

    @Test
    fun `is Empty without URLs and Error when an image fails to load`() {
        assertEquals(State.Empty, load().state)
        // One URL that fails among good ones puts the painter in Error.
        assertEquals(State.Error, load("/a.png", "/missing").state)
    }
}
