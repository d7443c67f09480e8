/*
 * Selects which Aladin layer is requested: rain, temperature or wind.
 */
package eu.jaltevia.arso.model

enum class ArsoAladinMode {
    RAIN, TEMPERATURE, WIND_FLOOR, WIND_700M, WIND_1500M
}
