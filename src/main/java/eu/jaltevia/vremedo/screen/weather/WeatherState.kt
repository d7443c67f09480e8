package eu.jaltevia.vremedo.screen.weather

import eu.jaltevia.vremedo.model.WeatherCity
import eu.jaltevia.vremedo.model.WeatherItem

/**
 * cities holds the places that match filter; items is the forecast of city, and minTemp and
 * maxTemp bound its temperatures.
 */
data class WeatherState(
    val cities: List<WeatherCity> = emptyList(),
    val filter: String = "",
    val city: WeatherCity? = null,
    val items: List<WeatherItem> = emptyList(),
    val isLoading: Boolean = true,
) {
    private val temperatures = items.mapNotNull { it.hours.temperature }
    val minTemp = temperatures.minOrNull() ?: 0f
    val maxTemp = temperatures.maxOrNull() ?: 0f
}
