/*
 * Turns a Material 3 linear progress bar into a control where a tap or drag picks a whole-number
 * value from 0 to maxValue. Each touch x position is scaled by the measured width in
 * onTouchEventLocation and handed to onValueChange. The bar moves only once the caller passes that
 * value back in as value.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

@Composable
fun ClickableLinearProgressIndicator(
    value: Int,
    maxValue: Int,
    onValueChange: (progress: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    var size by remember { mutableStateOf(IntSize.Zero) }
    // pointerInput is keyed on Unit, so its coroutine never restarts; the arguments live in
    // remembered holders, refreshed below on each recomposition, that the gesture code reads at
    // event time.
    val progress = remember { mutableIntStateOf(value) }
    val max = remember { mutableIntStateOf(maxValue) }
    val onProgress = remember { mutableStateOf(onValueChange) }
    progress.intValue = value
    max.intValue = maxValue
    onProgress.value = onValueChange

    // Returning 0f for a zero value keeps value 0 with maxValue 0 from computing 0 divided by 0.
    LinearProgressIndicator(
        progress = { if (progress.intValue == 0) 0f else progress.intValue.toFloat() / max.intValue },
        modifier = modifier
            .onSizeChanged {
                size = it
            }
            .pointerInput(Unit) {
                awaitEachGesture {
                    val firstDown = awaitFirstDown()
                    onTouchEventLocation(
                        size = { size },
                        maxValue = max,
                        onValueChange = onProgress,
                        offset = firstDown.position,
                    )
                    do {
                        val event = awaitPointerEvent()
                        // Stops following the gesture once another handler has consumed any of its
                        // changes.
                        if (event.changes.any { it.isConsumed }) {
                            break
                        }
                        // Uses the centroid of the pressed pointers' previous positions; it is
                        // Unspecified when none were pressed, and such events are skipped.
                        val eventPosition = event.calculateCentroid(useCurrent = false)
                        if (eventPosition != Offset.Unspecified) {
                            onTouchEventLocation(
                                size = { size },
                                maxValue = max,
                                onValueChange = onProgress,
                                offset = eventPosition,
                            )
                        }
                    } while (event.changes.any { it.pressed })
                }
            },
    )
}

private fun onTouchEventLocation(
    size: () -> IntSize,
    maxValue: MutableIntState,
    onValueChange: MutableState<(progress: Int) -> Unit>,
    offset: Offset,
) {
    // Scales x by the width into the value range and clamps it to 0..max; for example, width 200,
    // x 50 and max 10 give 2.5, which rounds to 3.
    val progress = ((offset.x / size().width) * maxValue.intValue).roundToInt()
        .let { if (it < 0) 0 else it }
        .let { if (it > maxValue.intValue) maxValue.intValue else it }
    onValueChange.value(progress)
}
