/*
 * Gives an ImageBitmap's pixel dimensions as an IntSize, for size-based drawing calls.
 */
package eu.jaltevia.vremedo.extension

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntSize

fun ImageBitmap.getSize() = IntSize(width, height)
