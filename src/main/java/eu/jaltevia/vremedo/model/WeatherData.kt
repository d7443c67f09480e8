/*
 * Titled text with an optional image URL that is null by default.
 */
package eu.jaltevia.vremedo.model

data class WeatherData(
    val title: String,
    val text: String,
    val imageUrl: String? = null
)
