package eu.jaltevia.vremedo.screen.weather

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * The graph's scroll and where its marker stands: the fraction of the hours passed and the index
 * of the hour under it, which the screen's card shows.
 */
@Stable
class WeatherGraphState {
    val scroll = ScrollState(0)
    var percentage by mutableFloatStateOf(0f)
    var currentIndex by mutableIntStateOf(0)
}
