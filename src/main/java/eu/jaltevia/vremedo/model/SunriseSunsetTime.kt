/*
 * Holds a sunrise and a sunset as local date-times with no time zone.
 */
package eu.jaltevia.vremedo.model

import kotlinx.datetime.LocalDateTime

data class SunriseSunsetTime(
    val sunrise: LocalDateTime,
    val sunset: LocalDateTime
)
