package eu.jaltevia.vremedo.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.ImageLoader

@Composable
fun rememberImageAnimationPainter(
    // List of urls of images to animate
    imageUrls: List<String>,
    // Image loader used to load the images
    loader: ImageLoader = Coil.imageLoader(LocalContext.current),
    // Should animation play?
    playing: Boolean = true,
    // Delay in milliseconds between 2 images
    delay: Long = 1000,
    // The resize strategy
    contentScale: ContentScale = ContentScale.Fit,
    // Rendering quality
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
): ImageAnimationPainter {
    // Keyed only on imageUrls, so a new painter is built only when the list changes; a different
    // loader alone keeps the old painter.
    return remember(imageUrls) { ImageAnimationPainter(imageUrls, loader) }.apply{
        // The settings below are copied onto the painter on every recomposition.
        this.contentScale = contentScale
        this.filterQuality = filterQuality
        this.delay = delay
        this.playing = playing
        // must be updated on each recomposition
        this.context = LocalContext.current
    }.also {
        // Runs on every recomposition, not only the first time the painter is remembered.
        it.onRemembered()
    }
}
