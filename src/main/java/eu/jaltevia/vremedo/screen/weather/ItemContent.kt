/*
 * Renders the city at the given index as one lazy-list row; a tap closes the search, then reports
 * that city.
 */
package eu.jaltevia.vremedo.screen.weather

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import eu.jaltevia.vremedo.model.WeatherCity

@Composable
fun LazyItemScope.ItemContent(
    items: List<WeatherCity>,
    index: Int,
    closeSearch: () -> Unit,
    onCityClick: (WeatherCity) -> Unit,
) {
    val city = items[index]
    CityItem(city) {
        closeSearch()
        onCityClick(city)
    }
}
