/*
 * Provides a full-size box that tracks zoom, pan and rotation from touch gestures and hands the
 * current values to its content through a ZoomableBoxScope. Size, scale, offsets and rotation are
 * held in remembered state. The gesture handler updates them, and onSizeChanged records the box
 * size that the offset limits use. The box only clips its content to its bounds and applies no
 * transform itself, so the content must apply scale, offsets and rotation from the scope.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

/**
 *
 * A composable full size box whose content can be zoomed, panned and, optionally, rotated.
 */
@Composable
fun ZoomableBox(
    modifier: Modifier = Modifier,
    minScale: Float = 1f,
    maxScale: Float = 5f,
    disableRotation: Boolean = true,
    content: @Composable ZoomableBoxScope.() -> Unit,
) {
    // mutable states
    val size = remember { mutableStateOf(IntSize.Zero) }
    // Starts at 1 even when minScale is larger, and is only clamped by the next gesture event. For
    // example, with minScale 2, the first zoom of 1.1 gives 1.1 coerced to 2.
    val scale = remember { mutableFloatStateOf(1f) }
    // Each offset is clamped to ±dimension × (scale − 1) / 2, so the scaled content still covers
    // the box. For example, a width of 1000 at scale 3 allows −1000..1000. At scale 1 or below the
    // range is empty, and the offset returns to 0.
    val offsetX = remember { mutableFloatStateOf(0f) }
    // Offsets are clamped only inside gesture events, so a later change to the box size leaves
    // them unclamped until the next gesture.
    val offsetY = remember { mutableFloatStateOf(0f) }
    // Rotation adds up without wrapping. When disableRotation is true it is never changed.
    val rotation = remember { mutableFloatStateOf(0f) }

    /**
     * event handler to detect transform gestures
     */
    val eventHandler = remember(minScale, maxScale, disableRotation) {
        // This is rebuilt when the bounds or rotation flag change, so the lambda reads the current
        // values. The state above is remembered separately and survives the rebuild.
        PointerInputEventHandler {
            // Scale is set before the offsets because the offset limits read the new scale. For
            // example, zooming from scale 2 by 0.5 gives scale 1, and both offsets reset to 0.
            detectTransformGestures(
                panZoomLock = false,
                onGesture = { _, pan, zoom, rot ->
                    scale.floatValue = (scale.floatValue * zoom)
                        .coerceIn(minScale, maxScale)

                    val calculateMaxOffsetX: () -> Float =
                        { (size.value.width) * (scale.floatValue - 1) / 2 }
                    val calculateMinOffsetX: () -> Float = { -calculateMaxOffsetX() }
                    offsetX.floatValue = if (calculateMinOffsetX() < calculateMaxOffsetX())
                        (offsetX.floatValue + pan.x)
                            .coerceIn(
                                calculateMinOffsetX(),
                                calculateMaxOffsetX()
                            ) else 0f

                    val calculateMaxOffsetY: () -> Float =
                        { (size.value.height) * (scale.floatValue - 1) / 2 }
                    val calculateMinOffsetY: () -> Float = { -calculateMaxOffsetY() }
                    offsetY.floatValue = if (calculateMinOffsetY() < calculateMaxOffsetY())
                        (offsetY.floatValue + pan.y)
                            .coerceIn(
                                calculateMinOffsetY(),
                                calculateMaxOffsetY()
                            ) else 0f

                    if (disableRotation) return@detectTransformGestures
                    rotation.floatValue += rot
                }
            )
        }
    }

    // the box
    Box(modifier
        .fillMaxSize()
        .clip(RectangleShape)
        .onSizeChanged { newSize ->
            size.value = newSize
        }
        .pointerInput(Unit, eventHandler)
    ) {

        // the content
        ZoomableBoxScopeImpl(
            size = size.value,
            scale = scale.floatValue,
            offsetX = offsetX.floatValue,
            offsetY = offsetY.floatValue,
            rotation = rotation.floatValue,
        ).content()

    }
}
