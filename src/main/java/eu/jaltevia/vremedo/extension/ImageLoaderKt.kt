package eu.jaltevia.vremedo.extension

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Loads the image at url; throws the load's error when it fails.
 */
suspend fun ImageLoader.getImageBitmap(context: Context, url: String): ImageBitmap {
    // Hardware bitmaps can't be drawn into a software canvas, so ask for plain ones.
    val request = ImageRequest.Builder(context).data(url).allowHardware(false).build()
    return when (val result = execute(request)) {
        is SuccessResult -> result.drawable.toBitmap().asImageBitmap()
        is ErrorResult -> throw result.throwable
    }
}
