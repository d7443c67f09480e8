/*
 * A function object that passes each filter string it receives to WeatherViewModel.setFilter.
 */
package eu.jaltevia.vremedo.screen.weather

class SetFilterLambda(private val vm: WeatherViewModel) : (String) -> Unit {
    override fun invoke(p1: String) {
        vm.setFilter(p1)
    }
}
