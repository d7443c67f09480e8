/*
 * Plays a list of images as a timed slideshow over a dark backdrop, with controls for speed,
 * seeking, stepping and play/stop. ImageScreen holds the shared state: the slider state that sets
 * the frame delay, a saved playing flag and a flag for more than one URL. It builds the painter
 * from these and hands it to Animation, which draws according to the painter's state, and to
 * Controls, which writes back into the painter and toggles the playing flag. Dialogs from the
 * optional side buttons are invoked last inside the Box, after the loader.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import eu.jaltevia.vremedo.theme.VremedoTheme

@Composable
fun ImageScreen(
    innerPadding: PaddingValues,
    imageUrls: List<String>,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    buttonLeft: ImageScreenButton? = null,
    buttonRight: ImageScreenButton? = null,
    extraContent: @Composable () -> Unit = { },
) {
    // The slider value acts as frames per second within 1..20, and the delay is 1000 / value
    // milliseconds: the default 5 gives 200 ms, 20 gives 50 ms and 1 gives 1000 ms. The minimum of
    // 1 keeps the divisor above zero.
    val sliderState = rememberAppSliderState(key = "image-controls") {
        minValue = 1.0f
        maxValue = 20.0f
        value = 5.0f
    }
    // rememberSaveable keeps the play/stop choice across recreation of the screen. A new screen
    // starts out playing.
    val isPlaying = rememberSaveable { mutableStateOf(true) }
    // Keyed on imageUrls, so the flag is recomputed when the list changes. With zero or one URL it
    // is false and the whole control panel is hidden.
    val isMultifile = remember(imageUrls) { mutableStateOf(imageUrls.size > 1) }
    // toLong truncates the quotient, so a slider value of 3 gives 333 ms rather than 333.33.
    // Changing the slider or the playing flag recomposes here and passes the new values to the
    // painter.
    val painter = rememberImageAnimationPainter(
        imageUrls = imageUrls,
        delay = (1000 / sliderState.value).toLong(),
        playing = isPlaying.value
    )

    // Children of this Box stack in order, so the image is at the bottom, the controls above it
    // and the loader above both.
    Box(modifier = modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.9f))
    ) {
        // The animation fills the whole Box without innerPadding. Only the controls are inset.
        Animation(modifier = Modifier.fillMaxSize(), painter = painter)
        // The click lambdas are remembered against the painter or the state object, so Controls
        // receives the same instances across recompositions until one of those objects changes.
        Controls(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            visible = isMultifile.value,
            sliderState = sliderState,
            isPlaying = isPlaying.value,
            painter = painter,
            buttonLeft = buttonLeft,
            buttonRight = buttonRight,
            extraContent = extraContent,
            onPreviousClick = remember(painter) { { onPreviousClick(painter) } },
            onPlayClick = remember(isPlaying) { { onPlayClick(isPlaying) } },
            onNextClick = remember(painter) { { onNextClick(painter) } },
        )
        // The loader is driven by the caller's isLoading flag. It is separate from the painter's
        // own Loading state, which shows the percentage loader inside Animation.
        AppLoader(visible = isLoading)
        buttonLeft?.dialog?.invoke()
        buttonRight?.dialog?.invoke()
    }
}

/**
 * Flipping the flag recomposes ImageScreen, which then passes the new playing value into the
 * painter.
 */
private fun onPlayClick(isPlaying: MutableState<Boolean>) {
    isPlaying.value = !isPlaying.value
}

/**
 * The step buttons that call this are visible only while playback is stopped.
 */
private fun onNextClick(painter: ImageAnimationPainter) {
    painter.showNext()
}

private fun onPreviousClick(painter: ImageAnimationPainter) {
    painter.showPrevious()
}

@Composable
private fun Animation(modifier: Modifier, painter: ImageAnimationPainter) {
    Box(modifier = modifier) {
        // AnimatedContent animates a transition whenever painter.state changes. Each branch fills
        // the same area, so the swap stays in place.
        AnimatedContent(targetState = painter.state, label = "ImageAnimation") { state ->
            when (state) {
                is ImageAnimationPainter.State.Loading -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // The percentage is read through a lambda, and the lambda is rebuilt only
                        // when a different Loading state instance arrives.
                        AppCircularLoader(
                            modifier = Modifier
                                .size(100.dp)
                                .align(alignment = Alignment.Center),
                            progress = remember(state) { { state.percentage } }
                        )
                    }
                }

                is ImageAnimationPainter.State.Empty -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        Text(
                            text = "No images",
                            style = MaterialTheme.typography.headlineMedium,
                            modifier = Modifier.align(alignment = Alignment.Center)
                        )
                    }
                }

                is ImageAnimationPainter.State.Error -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        Text(
                            text = "Failed to fetch images",
                            style = MaterialTheme.typography.headlineMedium,
                            modifier = Modifier.align(alignment = Alignment.Center)
                        )
                    }
                }

                is ImageAnimationPainter.State.Ready -> {
                    // Zoom is limited to 1x–10x with rotation turned off, and the painter itself
                    // is passed in as the image source.
                    ZoomableImage(
                        painter = painter,
                        contentDescription = "Image",
                        modifier = Modifier.fillMaxSize(),
                        minScale = 1.0f,
                        maxScale = 10.0f,
                        disableRotation = true,
                    )
                }
            }
        }
    }
}

@Composable
private fun Controls(
    modifier: Modifier,
    visible: Boolean,
    sliderState: SliderBarState,
    isPlaying: Boolean,
    painter: ImageAnimationPainter,
    buttonLeft: ImageScreenButton?,
    buttonRight: ImageScreenButton?,
    extraContent: @Composable () -> Unit,
    onPreviousClick: () -> Unit,
    onPlayClick: () -> Unit,
    onNextClick: () -> Unit,
) {
    // The panel shows only when there is more than one image, because there is nothing to step
    // through otherwise.
    AppAnimatedVisibility(visible = visible, modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Slider
            AppAnimatedVisibility(visible = isPlaying) {
                // Shown only while playing. Changing the value changes the delay passed to the
                // painter on the next recomposition.
                AppSlider(state = sliderState, modifier = Modifier.padding(horizontal = 20.dp))
            }

            // Caller-supplied content sits just under the speed slider. The weighted spacer below
            // pushes the index bar and the button row to the bottom. The index bar spans
            // 0..lastIndex and assigns the tapped value straight to painter.index.
            extraContent()

            // Weight
            Spacer(modifier = Modifier.weight(1.0f))

            // Index Slider
            ClickableLinearProgressIndicator(
                value = painter.index,
                maxValue = painter.imageUrls.lastIndex,
                onValueChange = remember(painter) { { painter.index = it } },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .padding(horizontal = 24.dp)
            )

            // Buttons
            Spacer(modifier = Modifier.height(20.dp))
            // The row is laid out as side button, spacer, previous, play/stop, next, spacer, side
            // button. When a side button is null, a fully transparent button with a no-op click
            // takes its place, so both sides keep equal width and the middle group stays centered.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(bottom = 10.dp)
            ) {

                // Custom button
                buttonLeft?.let {
                    // The supplied button's text is used as the icon's content description, not as
                    // visible text.
                    SmallFloatingActionButton(
                        onClick = it.onClick,
                        modifier = Modifier.padding(horizontal = 10.dp)
                    ) {
                        Icon(it.icon, it.text)
                    }
                } ?: SmallFloatingActionButton(
                    onClick = remember { {} },
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .alpha(0.0f),
                    interactionSource = remember { MutableInteractionSource() }
                ) {}
                // This spacer and its twin after Next share equal weight, which splits the free
                // space evenly around the middle group.
                Spacer(modifier = Modifier.weight(1.0f))

                // Previous
                AppAnimatedVisibility(visible = !isPlaying) {
                    // Previous, like Next, appears only while stopped, so manual stepping never
                    // competes with the running timer.
                    SmallFloatingActionButton(
                        onClick = onPreviousClick,
                        modifier = Modifier.padding(horizontal = 10.dp)
                    ) {
                        Icon(Icons.Default.SkipPrevious, "Previous")
                    }
                }

                // Play / Stop
                FloatingActionButton(
                    onClick = onPlayClick,
                    modifier = Modifier.padding(horizontal = 10.dp)
                ) {
                    // The icon shows Stop while playing and Play while stopped, and the switch
                    // between the two is animated.
                    AnimatedContent(targetState = isPlaying, label = "Play/Stop") { play ->
                        Icon(
                            imageVector = when (play) {
                                true -> Icons.Default.Stop
                                else -> Icons.Default.PlayArrow
                            }, contentDescription = when (play) {
                                true -> "Stop"
                                else -> "Play"
                            }
                        )
                    }
                }

                // Next
                AppAnimatedVisibility(visible = !isPlaying) {
                    SmallFloatingActionButton(
                        onClick = onNextClick,
                        modifier = Modifier.padding(horizontal = 10.dp)
                    ) {
                        Icon(Icons.Default.SkipNext, "Next")
                    }
                }
                Spacer(modifier = Modifier.weight(1.0f))

                // Custom button
                buttonRight?.let {
                    // Mirrors the left side, including the invisible placeholder when buttonRight
                    // is null.
                    SmallFloatingActionButton(
                        onClick = it.onClick,
                        modifier = Modifier.padding(horizontal = 10.dp)
                    ) {
                        Icon(it.icon, it.text)
                    }
                } ?: SmallFloatingActionButton(
                    onClick = remember { {} },
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .alpha(0.0f),
                    interactionSource = remember { MutableInteractionSource() }
                ) {}
            }
        }
    }
}

@Preview
@Composable
private fun ImageScreenPreview() {
    // The preview applies only the theme; its content block is empty, so nothing from this file is
    // drawn.
    VremedoTheme {
    }
}
