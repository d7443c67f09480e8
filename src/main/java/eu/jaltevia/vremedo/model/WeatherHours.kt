package eu.jaltevia.vremedo.model

/**
 * The weather of one hour; a value that ARSO leaves out is null. Hours that compare equal share
 * one point of the graph.
 */
data class WeatherHours(
    val name: String,
    val iconUrl: String,
    val temperature: Float?,
    val windDirection: Int?,
    val windSpeed: Float?,
    val humidity: Int?,
    val rain: Float?,
    val snow: Float?,
    val pressure: Float?,
    val visibility: Float?,
)
