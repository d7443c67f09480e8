/*
 * UI tests for the image screens of MainActivity, run under Robolectric with native graphics
 * against a local ArsoStub server. The server's address goes into arso.url while the test instance
 * is built, before the compose rule launches the activity. Helpers find controls by content
 * description, wait for the Image node, stop playback on the first frame, and read the seek bar's
 * value, the window's centre pixel and a label's text style. The tests step frames for each
 * product, switch between play and stop, pinch and pan, pick cameras, and check a RadarViewModel
 * whose load fails.
 */
package eu.jaltevia.vremedo.screen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult
import androidx.compose.ui.semantics.SemanticsProperties.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipe
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.test.ext.junit.runners.AndroidJUnit4
import arso.ArsoStub
import eu.jaltevia.arso.Arso
import eu.jaltevia.vremedo.MainActivity
import eu.jaltevia.vremedo.screen.radar.RadarViewModel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// Native graphics, so a drawn frame has the colour that the stand-in gives its image.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageScreensTest {
    /**
     * A field initializer runs before rules apply, so arso.url is already set when the rule
     * launches MainActivity.
     */
    private val server = ArsoStub.start(0)
        .also { System.setProperty("arso.url", "http://127.0.0.1:${it.address.port}") }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
    }

    private fun click(description: String) = rule.onNodeWithContentDescription(description).performClick()

    private fun exists(description: String) =
        rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    // Opens Images from the weather screen's drawer.
    private fun openImages() {
        click("menu")
        rule.onNodeWithText("Images").performClick()
    }

    // Opens an image screen from Images and waits for its frames.
    private fun open(title: String) {
        rule.onNodeWithText(title).performClick()
        awaitFrames()
    }

    /**
     * Waits up to ten seconds for a node described as Image, so a load that never finishes fails
     * with a timeout.
     */
    private fun awaitFrames() = rule.waitUntil(10_000) { exists("Image") }

    // The seek bar: the one progress bar while stopped.
    private val seekBar get() = rule.onNode(keyIsDefined(ProgressBarRangeInfo))
    /**
     * The value is current within the bar's range. Frame k of n reads k/(n-1), so the second of 12
     * radar frames reads 1/11.
     */
    private val progress get() = seekBar.fetchSemanticsNode().config[ProgressBarRangeInfo].current

    // Playback may have stepped on while loading ended; this stops it on the first frame.
    private fun stopAtStart() {
        click("Stop")
        // A click at the bar's left edge sets the value to 0, the first frame.
        seekBar.performTouchInput { click(centerLeft) }
    }

    /**
     * Draws the whole decor view into a bitmap and reads its middle pixel as an ARGB int; two
     * cameras are compared only for inequality.
     */
    private fun centreColour() = rule.activity.window.decorView.let { view ->
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }
            .getPixel(view.width / 2, view.height / 2)
    }

    /**
     * GetTextLayoutResult fills the list with the node's layout, and single fails unless exactly
     * one result comes back; the input style gives colour and weight.
     */
    private fun style(text: String) = mutableListOf<TextLayoutResult>().also {
        rule.onNodeWithText(text).fetchSemanticsNode().config[GetTextLayoutResult].action!!(it)
    }.single().layoutInput.style

    // A dialog marks its current item in black weight.
    private fun isMarked(text: String) = style(text).fontWeight == FontWeight.Black

    @Test
    fun `images opens each screen, which shows its own frames`() {
        // The stand-in's frame counts tell the products apart.
        openImages()
        // Each title is paired with its frame count. After one Next, a value of 1/(frames-1), such
        // as 1/23 for ALADIN, shows that the screen loaded its own frames.
        listOf("Radar" to 12, "Satellite" to 8, "ALADIN" to 24, "Cameras" to 6).forEach { (title, frames) ->
            open(title)
            stopAtStart()
            click("Next")
            assertEquals(title, 1f / (frames - 1), progress, 1e-4f)
            // Going back returns to Images, ready for the next product.
            rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        }
    }

    @Test
    fun `play and stop switch the controls, which move the frame, and a pick loads other frames`() {
        openImages()
        open("Radar")
        // Next only exists while playback is stopped, so its absence shows that playback runs
        // after the screen opens.
        assertEquals(false, exists("Next"))
        stopAtStart()
        click("Next")
        assertEquals(1f / 11, progress, 1e-4f)
        click("Previous")
        click("Previous")
        // Two steps back from frame 1 reach 0 and then wrap to the last frame, which reads 1.
        assertEquals(1f, progress)
        seekBar.performTouchInput { click(center) }
        // A click at the bar's centre lands on frame 6 of the frames 0 to 11.
        assertEquals(6f / 11, progress, 1e-4f)
        click("Mode")
        // Only SHORT, the current length, is drawn in black weight.
        assertEquals(listOf(true, false), listOf("SHORT", "LONG").map(::isMarked))
        rule.onNodeWithText("LONG").performClick()
        awaitFrames()
        click("Next")
        // After LONG loads, one step reads 1/35, so that list has 36 frames.
        assertEquals(1f / 35, progress, 1e-4f)
        click("Play")
        assertEquals(false, exists("Next"))
    }

    @Test
    fun `pinching back out to full size puts a panned image back in place`() {
        openImages()
        open("Radar")
        stopAtStart()
        val image = rule.onNodeWithContentDescription("Image")
        val bounds = image.fetchSemanticsNode().boundsInRoot
        image.performTouchInput {
            // The first pinch spreads the fingers from 100 to 300 px, the swipe pans 100 px, and
            // the second pinch closes them from 300 to 40 px. The bounds must then equal the
            // starting ones.
            pinch(center - Offset(50f, 0f), center - Offset(150f, 0f), center + Offset(50f, 0f), center + Offset(150f, 0f))
            swipe(center, center + Offset(100f, 0f))
            pinch(center - Offset(150f, 0f), center - Offset(20f, 0f), center + Offset(150f, 0f), center + Offset(20f, 0f))
        }
        assertEquals(bounds, image.fetchSemanticsNode().boundsInRoot)
    }

    @Test
    fun `the camera title opens the camera list, and a pick changes title and images`() {
        openImages()
        open("Cameras")
        // On the first frame, as the next camera's images start.
        stopAtStart()
        // The centre colour of the first camera's first frame, to compare with after the switch.
        val first = centreColour()
        // Light, to be read on the black bar.
        assertTrue(style("Kredarica").color.luminance() > 0.5f)
        // Clicking the camera title opens the camera list; Rogla shows that the list is there, and
        // Koper is then picked.
        rule.onNodeWithText("Kredarica").performClick()
        rule.onNodeWithText("Rogla").assertExists()
        rule.onNodeWithText("Koper").performClick()
        awaitFrames()
        rule.onNodeWithText("Koper").assertExists()
        // A different centre colour shows that Koper's frames replaced the first camera's.
        assertNotEquals(first, centreColour())
    }

    @Test
    fun `a failed load ends loading with no images`() {
        // A base under /missing makes the request fail, and the view model starts its load without
        // any further call.
        val model = RadarViewModel(Arso(OkHttpClient(), "http://127.0.0.1:${server.address.port}/missing"))
        // Nothing composes here, so the main looper, where the load ends, is run by hand.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); !model.state.value.isLoading }
        // The failed load leaves imageUrls empty instead of throwing.
        assertEquals(emptyList<String>(), model.state.value.imageUrls)
    }
}
