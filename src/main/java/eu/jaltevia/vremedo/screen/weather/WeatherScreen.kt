/*
 * Draws the forecast screen: a drawer with a city search, a link to the image screens and the city
 * list, and a main pane with the chosen city's title, a card for the hour under the graph's marker
 * and a scrollable temperature graph. State flows one way: the view model's state is collected
 * here, the filter and city choice go back through two lambdas remembered per model, and the graph
 * moves WeatherGraphState, whose current index picks the hour the card shows. A loader covers the
 * pane while the state says it is loading.
 */
package eu.jaltevia.vremedo.screen.weather

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import eu.jaltevia.vremedo.composable.AppBar
import eu.jaltevia.vremedo.composable.AppLoader
import eu.jaltevia.vremedo.composable.AppScaffold
import eu.jaltevia.vremedo.composable.ToolbarTitle
import eu.jaltevia.vremedo.composable.keyboardOnlyPadding
import eu.jaltevia.vremedo.model.WeatherAttribute
import eu.jaltevia.vremedo.model.WeatherHours
import eu.jaltevia.vremedo.screen.LocalNavController
import eu.jaltevia.vremedo.theme.App
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun WeatherScreen(model: WeatherViewModel = koinViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED, so a hidden
    // screen does no work for updates.
    val state by model.state.collectAsStateWithLifecycle()
    val navController = LocalNavController.current
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Created here and shared by the graph, which moves its scroll and marker, and by the card,
    // which reads its index.
    val graphState = rememberWeatherGraphState()
    // Remembered per model so the drawer's field and list get the same lambda objects across
    // recompositions, which lets Compose skip them when nothing else changed.
    val setFilter = remember(model) { SetFilterLambda(model) }
    val onCityClick = remember(model) { CityClickLambda(model) }

    // The drawer holds search and navigation; the main pane stays the forecast.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(Modifier.keyboardOnlyPadding()) {
                // The search field sits in the drawer's first row; typing sends the text to the
                // model through setFilter.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.Search, "search", Modifier.padding(20.dp).size(30.dp))
                    ToolbarTitle(state.filter, onValueChange = setFilter)
                }
                NavigationDrawerItem(
                    label = { Text("Images") },
                    icon = { Icon(Icons.Default.Image, null) },
                    selected = false,
                    onClick = {
                        scope.launch {
                            // Both steps run in order in one coroutine: the drawer is closed
                            // before the images route is pushed.
                            closeDrawer(drawerState)
                            navController.navigate("images")
                        }
                    },
                )
                LazyColumn(Modifier.weight(1f)) {
                    // Keys from city ids let the list keep each row's identity when filtering
                    // reorders or removes cities.
                    items(
                        count = state.cities.size,
                        key = itemKey(state.cities) { it.id },
                        contentType = itemContentType(state.cities, NullContentType),
                    ) { index ->
                        ItemContent(
                            items = state.cities,
                            index = index,
                            closeSearch = { scope.launch { closeDrawer(drawerState) } },
                            onCityClick = onCityClick,
                        )
                    }
                }
            }
        },
    ) {
        AppScaffold { padding ->
            Box(Modifier.padding(padding)) {
                Column {
                    AppBar(
                        title = state.city?.name.orEmpty(),
                        onMenuClick = { scope.launch { drawerState.open() } },
                    )
                    // getOrNull hides the card while there are no items or the index lies past
                    // them, such as before the first load.
                    state.items.getOrNull(graphState.currentIndex)?.let { HoursCard(it.hours) }
                    // BoxWithConstraints gives the width used below to size the graph's side
                    // padding.
                    BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
                        // The marker stands mid-screen, and the padding lets the first and the
                        // last hour scroll under it.
                        val viewportWidth = maxWidth / 2
                        // The curve keeps to the middle band, leaving room for the icons above it
                        // and the temperatures, arrows and hours below. A flat forecast takes a
                        // spread of 1°, as an empty range would map no temperature.
                        val spread = (state.maxTemp - state.minTemp).coerceAtLeast(1f)
                        // With temperatures from 2 to 10 the spread is 8, so the graph spans -6 to
                        // 14: the lowest value sits 8/20 of the range up from its bottom and the
                        // highest 16/20; a flat 5° gives spread 1 and a span of 4 to 5.5.
                        WeatherGraph(
                            items = state.items,
                            state = graphState,
                            minTemp = state.minTemp - spread,
                            maxTemp = state.maxTemp + spread / 2,
                            iconSize = DpSize(40.dp, 40.dp),
                            windSize = DpSize(16.dp, 16.dp),
                            itemSpacing = 40.dp,
                            viewportWidth = viewportWidth,
                            // Scrolling picks the hour; a tap has nothing more to show.
                            onClick = {},
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = viewportWidth),
                        )
                    }
                }
                // Drawn last in the Box, so it lies over the bar, card and graph while loading.
                AppLoader(visible = state.isLoading)
            }
        }
    }
}

/**
 * Shows one hour: its heading content, then its values two to a row.
 */
@Composable
private fun HoursCard(hours: WeatherHours) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        HoursCardContent(hours)
        // Two values a row keep the card short, leaving the graph its room.
        hours.attributes().chunked(2).forEach { row ->
            Row(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp)) {
                // Eight values always give four full rows, each cell taking half the width through
                // weight.
                row.forEach { attribute ->
                    // One node per value, its icon's label and its text together.
                    Row(
                        modifier = Modifier.weight(1f).semantics(mergeDescendants = true) {},
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The label doubles as the icon's content description, read together with
                        // the value as one node.
                        Icon(attribute.imageVector, attribute.label, Modifier.padding(end = 8.dp).size(24.dp))
                        // A missing value shows a dash rather than an empty cell.
                        Text(attribute.value ?: "–")
                    }
                }
            }
        }
    }
}

// Units as ARSO gives them; a value it leaves out stays null.
private fun WeatherHours.attributes() = listOf(
    WeatherAttribute(Icons.App.temperature, temperature?.let { "$it °C" }, "Temperature"),
    WeatherAttribute(Icons.App.direction, windDirection?.let { "$it°" }, "Wind direction"),
    WeatherAttribute(Icons.App.humidity, humidity?.let { "$it %" }, "Humidity"),
    WeatherAttribute(Icons.App.rain, rain?.let { "$it mm" }, "Rain"),
    WeatherAttribute(Icons.App.snow, snow?.let { "$it mm" }, "Snow"),
    WeatherAttribute(Icons.App.wind, windSpeed?.let { "$it m/s" }, "Wind"),
    WeatherAttribute(Icons.App.gauge, pressure?.let { "$it hPa" }, "Pressure"),
    WeatherAttribute(Icons.App.visibility, visibility?.let { "$it km" }, "Visibility"),
)
