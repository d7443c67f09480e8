/*
 * Keeps the weather screen's state in a StateFlow of WeatherState and fills it from ArsoService.
 * When the view model is created, it loads the place list once, applies the current filter to that
 * list, and opens the first place's forecast; if there are no places, it only ends loading.
 * setFilter narrows the cached list by a case-insensitive substring match. onCityClick marks
 * loading, fetches the place's timeline and turns each hour into a WeatherItem. It then sets city
 * and items in one update, so the two always describe the same place.
 */
package eu.jaltevia.vremedo.screen.weather

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.jaltevia.arso.ArsoService
import eu.jaltevia.arso.model.ArsoForecastHour
import eu.jaltevia.vremedo.extension.asyncMap
import eu.jaltevia.vremedo.model.WeatherCity
import eu.jaltevia.vremedo.model.WeatherHours
import eu.jaltevia.vremedo.model.WeatherItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime

class WeatherViewModel(
    private val service: ArsoService,
) : ViewModel() {

    /**
     * The state starts with isLoading true, from WeatherState's default, so the screen shows
     * loading until the coroutine in init ends.
     */
    private val _state = MutableStateFlow(WeatherState())
    val state = _state.asStateFlow()

    /**
     * Holds every place from the service, unfiltered, so that each setFilter call filters the full
     * list and not the previous result.
     */
    private var allCities = emptyList<WeatherCity>()

    init {
        viewModelScope.launch {
            // Without places the drawer stays empty and the screen usable.
            allCities = runCatching { service.locations() }.getOrDefault(emptyList())
                .map { WeatherCity(it.id, it.name) }
            // The filter held in state is empty at start, and contains("") is true for every name,
            // so cities becomes the whole list.
            setFilter(_state.value.filter)
            // onCityClick clears isLoading when its own load ends, so this line clears it directly
            // only when there is no first place.
            allCities.firstOrNull()?.let(::onCityClick) ?: _state.update { it.copy(isLoading = false) }
        }
    }

    fun setFilter(filter: String) {
        _state.update { state ->
            state.copy(
                filter = filter,
                cities = allCities.filter { it.name.contains(filter, ignoreCase = true) },
            )
        }
    }

    fun onCityClick(city: WeatherCity) {
        // isLoading turns true at once, before the request, and the coroutine below clears it
        // whether the load succeeds or fails.
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // A failed load keeps the place and forecast shown before.
            val items = runCatching {
                // A null answer or a missing timeline gives an empty list and a place with no
                // items. An exception from the call, or from parsing any hour, gives null instead.
                service.locationInfo("en", city.name)?.timeline.orEmpty().asyncMap { it.toWeatherItem() }
            }.getOrNull()
            _state.update { state ->
                if (items == null) state.copy(isLoading = false)
                else state.copy(city = city, items = items, isLoading = false)
            }
        }
    }

    /**
     * time must be ISO-8601 local date-time text; otherwise parse throws, and inside onCityClick's
     * runCatching the previous forecast stays shown.
     */
    private fun ArsoForecastHour.toWeatherItem() = WeatherItem(
        dateTime = LocalDateTime.parse(time),
        hours = WeatherHours(
            name = description,
            iconUrl = iconUrl,
            temperature = temperature,
            windDirection = windDirection,
            windSpeed = windSpeed,
            humidity = humidity,
            rain = rain,
            snow = snow,
            pressure = pressure,
            visibility = visibility,
        ),
    )
}
