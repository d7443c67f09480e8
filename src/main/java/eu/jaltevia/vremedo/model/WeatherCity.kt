/*
 * Identifies a city by a numeric id and a display name.
 */
package eu.jaltevia.vremedo.model

data class WeatherCity(
    val id: Int,
    val name: String
)
