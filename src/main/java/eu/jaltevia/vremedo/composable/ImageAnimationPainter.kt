package eu.jaltevia.vremedo.composable

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.roundToIntSize
import androidx.compose.ui.unit.toSize
import coil.Coil
import coil.ImageLoader
import eu.jaltevia.vremedo.extension.asyncMap
import eu.jaltevia.vremedo.extension.getImageBitmap
import eu.jaltevia.vremedo.extension.getSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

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

/**
 * Loads every image of imageUrls with loader, then shows them one after another, every delay ms
 * while playing, wrapping at the ends.
 */
class ImageAnimationPainter(
    val imageUrls: List<String>,
    private val loader: ImageLoader,
) : Painter(), RememberObserver {
    sealed interface State {
        // percentage is the share of images loaded so far, 0 to 1.
        data class Loading(val percentage: Float) : State
        data object Empty : State
        data object Error : State
        data object Ready : State
    }

    var state: State by mutableStateOf(if (imageUrls.isEmpty()) State.Empty else State.Loading(0f))
        private set
    var index by mutableIntStateOf(0)
    var delay = 1000L
    var playing = true
    var contentScale = ContentScale.Fit
    var filterQuality = DrawScope.DefaultFilterQuality
    lateinit var context: Context

    private var frames = emptyList<ImageBitmap>()
    private var scope: CoroutineScope? = null

    // Sizes the frames to whatever the caller lays out.
    override val intrinsicSize = Size.Unspecified

    fun showNext() {
        index = (index + 1).mod(imageUrls.size)
    }

    fun showPrevious() {
        index = (index - 1).mod(imageUrls.size)
    }

    // rememberImageAnimationPainter calls this on every recomposition; loading starts only once.
    override fun onRemembered() {
        if (scope != null || imageUrls.isEmpty()) return
        scope = CoroutineScope(Dispatchers.Main.immediate).apply {
            launch {
                // The loads resume on the main thread, so the count needs no lock.
                var loaded = 0
                frames = try {
                    imageUrls.asyncMap(Dispatchers.Main.immediate) { url ->
                        loader.getImageBitmap(context, url)
                            .also { state = State.Loading(++loaded / imageUrls.size.toFloat()) }
                    }
                } catch (e: Exception) {
                    ensureActive()
                    state = State.Error
                    return@launch
                }
                state = State.Ready
                while (true) {
                    delay(delay)
                    if (playing) showNext()
                }
            }
        }
    }

    override fun onForgotten() {
        scope?.cancel()
    }

    override fun onAbandoned() = onForgotten()

    override fun DrawScope.onDraw() {
        val frame = frames.getOrNull(index) ?: return
        val frameSize = frame.getSize().toSize()
        // The frame is scaled by contentScale and centred.
        val dstSize = (frameSize * contentScale.computeScaleFactor(frameSize, size)).roundToIntSize()
        drawImage(
            image = frame,
            dstOffset = Alignment.Center.align(dstSize, size.roundToIntSize(), layoutDirection),
            dstSize = dstSize,
            filterQuality = filterQuality,
        )
    }
}
