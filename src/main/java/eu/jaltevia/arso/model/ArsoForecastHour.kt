package eu.jaltevia.arso.model

/**
 * One hour of a forecast. time is a local ISO date and time (2026-12-16T14:00); a value that ARSO
 * leaves out is null. Units: °C, degrees the wind comes from, m/s, %, mm, hPa, km.
 */
data class ArsoForecastHour(
    val time: String,
    val description: String,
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
