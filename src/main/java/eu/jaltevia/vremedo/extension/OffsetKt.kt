/*
 * Converts float Compose offsets to integer offsets.
 */
package eu.jaltevia.vremedo.extension

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset

/**
 * Truncates toward zero, so 1.7 becomes 1 and -1.7 becomes -1.
 */
fun Offset.toIntOffset() = IntOffset(x.toInt(), y.toInt())

/**
 * Rounds half up, so 1.5 becomes 2 and -1.5 becomes -1.
 */
fun Offset.roundToIntOffset() = IntOffset(Math.round(x), Math.round(y))
