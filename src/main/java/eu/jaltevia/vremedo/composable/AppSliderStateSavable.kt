package eu.jaltevia.vremedo.composable

import java.io.Serializable

/**
 * The values of a [SliderBarState] in a form that a saved-state Bundle can hold.
 */
data class AppSliderStateSavable(
    val value: Float,
    val minValue: Float,
    val maxValue: Float,
) : Serializable {
    constructor(state: SliderBarState) : this(state.value, state.minValue, state.maxValue)

    fun toState() = SliderBarState().also {
        it.value = value
        it.minValue = minValue
        it.maxValue = maxValue
    }
}
