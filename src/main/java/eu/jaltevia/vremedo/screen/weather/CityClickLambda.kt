/*
 * Wraps a WeatherViewModel as a function value that forwards each clicked city to its onCityClick.
 */
package eu.jaltevia.vremedo.screen.weather

import eu.jaltevia.vremedo.model.WeatherCity

class CityClickLambda(
    private val receiver: WeatherViewModel,
) : (WeatherCity) -> Unit {
    override fun invoke(p1: WeatherCity) {
        receiver.onCityClick(p1)
    }
}
