/*
 * Keeps a slider's value and range as observable Compose state, all starting at 0.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver

class SliderBarState {
    var value by mutableFloatStateOf(0f)
    var minValue by mutableFloatStateOf(0f)
    var maxValue by mutableFloatStateOf(0f)

    companion object {
        // Converts the state to AppSliderStateSavable and back so rememberSaveable can restore it.
        val Saver: Saver<SliderBarState, AppSliderStateSavable> = Saver(
            save = { AppSliderStateSavable(it)},
            restore = { savable -> savable.toState() }
        )
    }
}
