package eu.jaltevia.vremedo.composable

import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier

/**
 * A slider over the state's minValue..maxValue that writes the picked value back to the state.
 */
@Composable
fun AppSlider(
    state: SliderBarState,
    modifier: Modifier = Modifier,
) {
    Slider(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = modifier,
        valueRange = state.minValue..state.maxValue,
    )
}

/**
 * Builds the state with init once and keeps it, under key, across configuration changes.
 */
@Composable
fun rememberAppSliderState(
    key: String,
    init: SliderBarState.() -> Unit,
): SliderBarState = rememberSaveable(key = key, saver = SliderBarState.Saver) {
    SliderBarState().apply(init)
}
