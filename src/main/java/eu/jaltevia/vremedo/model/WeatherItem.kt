package eu.jaltevia.vremedo.model

import kotlinx.datetime.LocalDateTime

/**
 * One hour of a place's forecast, at the place's local time.
 */
data class WeatherItem(
    val dateTime: LocalDateTime,
    val hours: WeatherHours,
)
