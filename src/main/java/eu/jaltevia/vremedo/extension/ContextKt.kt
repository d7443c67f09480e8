package eu.jaltevia.vremedo.extension

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Draws the drawable at its intrinsic size, so vectors become bitmaps that a canvas can rotate.
 */
fun Context.getBitmapFromVectorDrawable(@DrawableRes id: Int): Bitmap =
    ContextCompat.getDrawable(this, id)!!.toBitmap()
