/*
 * Robolectric UI tests for the weather screen that MainActivity first shows, run against a local
 * ArsoStub server started once per class. The expected values come from that same server, fetched
 * and parsed with Gson by forecast, so the screen is compared with the data behind it. The graph
 * draws on a canvas, so drawnText redraws the window into a Canvas that records text instead of
 * drawing it. drawGraph replaces the activity's content with a lone WeatherGraph built from chosen
 * temperatures. The tests cover the graph's labels, the forecast card, the drawer's search and
 * pick, and scrolling the graph to an hour.
 */
package eu.jaltevia.vremedo.screen.weather

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import eu.jaltevia.arso.model.ArsoForecastHour
import eu.jaltevia.arso.model.ArsoLocationInfo
import eu.jaltevia.vremedo.MainActivity
import eu.jaltevia.vremedo.model.WeatherHours
import eu.jaltevia.vremedo.model.WeatherItem
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.net.URL
import kotlin.math.roundToInt

// Native graphics, so that the graph's canvas really draws.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Reads a place's hourly forecast straight from the server in English, to serve as expected
     * values.
     */
    private fun forecast(place: String) = Gson().fromJson(
        URL("${System.getProperty("arso.url")}/api/1.0/location/?lang=en&location=$place").readText(),
        ArsoLocationInfo::class.java,
    ).timeline

    private fun assertCard(hour: ArsoForecastHour) {
        // Waits until some node shows the hour's temperature, for example "21.5 °C" from a Float
        // of 21.5; the card's Temperature node must then carry that exact text.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("${hour.temperature} °C")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(hour.description).assertExists()
        rule.onNodeWithContentDescription("Temperature").assert(hasText("${hour.temperature} °C"))
    }

    // The graph draws its hours and temperatures on a canvas, so record the text drawn.
    private fun drawnText() = mutableListOf<String>().also { drawn ->
        rule.activity.window.decorView.draw(object : Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) {
            // Only this drawText overload is recorded, and it draws nothing; all other drawing
            // goes into the 320 by 470 px bitmap as usual.
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text
            }
        })
    }

    // The graph alone, showing one hour from midnight on for each temperature given.
    private fun drawGraph(vararg temperatures: Float?): List<String> {
        val icon = forecast("Ljubljana")[0].iconUrl
        // The index is used as the hour of day, so items run from midnight one hour apart, and
        // every field except name, icon and temperature is null.
        val items = temperatures.mapIndexed { hour, temperature ->
            WeatherItem(LocalDateTime(2026, 12, 17, hour, 0), WeatherHours("clear", icon, temperature, null, null, null, null, null, null, null))
        }
        rule.runOnUiThread {
            rule.activity.setContent {
                // setContent must run on the main thread and replaces the whole screen with the
                // graph; waitForIdle then lets it compose and lay out before drawing.
                WeatherGraph(items, rememberWeatherGraphState(), 0f, 10f, DpSize(40.dp, 40.dp), DpSize(16.dp, 16.dp), 40.dp, 100.dp, {})
            }
        }
        rule.waitForIdle()
        return drawnText()
    }

    /**
     * The expected lists are the exact sequence of drawText calls, so both order and content must
     * match.
     */
    @Test
    fun graphGivesPointsOnlyToHoursWithATemperature() {
        // Each temperature labels its own hour, after one that has none.
        assertEquals(listOf("0", "2", "3°", "5°"), drawGraph(null, 3f, 5f))
        // With none at all only the hours are drawn.
        assertEquals(listOf("0"), drawGraph(null, null))
    }

    @Test
    fun showsForecastAndPicksPlacesFromTheDrawer() {
        val ljubljana = forecast("Ljubljana")
        // At start, the card shows the first place's first hour.
        assertCard(ljubljana[0])
        // EditableText picks out the search field among the nodes that show Ljubljana.
        rule.onNode(hasText("Ljubljana") and SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).assertExists()
        // Graph labels are whole degrees, rounded by roundToInt, so 21.5 gives 22°.
        assertTrue(drawnText().containsAll(ljubljana.map { "${it.temperature!!.roundToInt()}°" }))

        rule.onNodeWithContentDescription("menu").performClick()
        rule.onNodeWithText("Novo mesto").assertExists()
        val search = rule.onNode(hasSetTextAction())
        // The filter "an" keeps Kranj and drops Maribor.
        search.performTextInput("an")
        rule.onNodeWithText("Kranj").assertExists()
        rule.onNodeWithText("Maribor").assertDoesNotExist()
        // Clearing the filter brings Maribor back so that it can be picked.
        search.performTextClearance()
        rule.onNodeWithText("Maribor").performClick()
        // Picking a place closes the drawer, so its Images entry is no longer displayed.
        rule.onNodeWithText("Images").assertIsNotDisplayed()
        val maribor = forecast("Maribor")
        assertCard(maribor[0])

        // Half a step past the ninth hour puts that hour under the marker (an odd step, as the
        // stand-in's daily curve can repeat a temperature an even number of hours later).
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(with(rule.density) { 380.dp.toPx() }, 0f) }
        // 380 dp is nine and a half steps of 40 dp, which puts the tenth hour, index 9, under the
        // marker.
        assertCard(maribor[9])
    }

    companion object {
        /**
         * Set in startStub, before any test instance or activity exists.
         */
        private lateinit var server: HttpServer

        // The activity starts before @Before, so the stand-in must be up first.
        @BeforeClass @JvmStatic
        fun startStub() {
            server = arso.ArsoStub.start(0)
            System.setProperty("arso.url", "http://127.0.0.1:${server.address.port}")
        }

        @AfterClass @JvmStatic
        fun stopStub() = server.stop(0)
    }
}
