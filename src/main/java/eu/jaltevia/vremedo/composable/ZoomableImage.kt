/*
 * Wraps an Image in ZoomableBox and applies the scale, offsets and rotation read from the box's
 * content scope to the image's graphics layer.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter

/**
 * An image that pinches to zoom, pans and, unless disabled, rotates within a [ZoomableBox].
 */
@Composable
fun ZoomableImage(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    minScale: Float = 1f,
    maxScale: Float = 5f,
    disableRotation: Boolean = true,
) {
    // The scale limits and the rotation switch pass straight through to ZoomableBox, which decides
    // how gestures change the values.
    ZoomableBox(modifier, minScale, maxScale, disableRotation) {
        // graphicsLayer transforms only the drawing, so the layout size stays that of the box and
        // zooming does not move neighbouring content.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                    translationX = offsetX,
                    translationY = offsetY,
                    rotationZ = rotation,
                ),
        )
    }
}
