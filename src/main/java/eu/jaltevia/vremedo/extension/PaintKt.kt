/*
 * Measures text with an Android Paint and returns the bounds as a Compose Rect.
 */
package eu.jaltevia.vremedo.extension

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/**
 * The bounds are relative to the baseline origin, so top is usually negative; a top of -20 gives
 * an offset y of -20.
 */
fun Paint.getTextBounds(text: String): Rect = android.graphics.Rect().let { rect ->
    getTextBounds(text, 0, text.length, rect)
    Rect(
        offset = Offset(rect.left.toFloat(), rect.top.toFloat()),
        size = Size(rect.width().toFloat(), rect.height().toFloat())
    )
}
