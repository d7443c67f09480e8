package eu.jaltevia.vremedo.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import eu.jaltevia.vremedo.R
import eu.jaltevia.vremedo.theme.VremedoTheme
import eu.jaltevia.vremedo.theme.colorDarkOverlay
import eu.jaltevia.vremedo.theme.colorLightOverlay

/**
 * A custom loading spinner that displays the app's logo with an optional transparent overlay.
 * 
 * @param visible Controls the visibility of the loading indicator with animation.
 * @param modifier Modifier to be applied to the root of the composable.
 * @param showOverlay If true, displays a semi-transparent overlay behind the logo.
 * @param isDarkMode Determines the overlay color based on the current theme.
 * @param durationMillis The duration of one complete rotation in milliseconds.
 */
@Composable
fun AppLoader(
    visible: Boolean,
    modifier: Modifier = Modifier,
    showOverlay: Boolean = false,
    isDarkMode: Boolean = false,
    durationMillis: Int = 1000
) {
    // The transition lives outside AnimatedVisibility, so the rotation keeps running while the
    // logo is hidden, and a later show resumes at the current angle rather than at zero.
    val infiniteTransition = rememberInfiniteTransition(label = "AppLoaderTransition")
    // With linear easing and Restart, the jump from 360 back to 0 shows the same orientation, so
    // the spin never stutters. The default 1000 ms gives 0.36 degrees per millisecond.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "AppLoaderAngle"
    )

    // The root fills the space it is given whether or not the loader is visible.
    Box(modifier = modifier.fillMaxSize()) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // This colour only shows when showOverlay is true.
            val overlayColor = if (isDarkMode) colorDarkOverlay else colorLightOverlay

            Box(
                modifier = if (showOverlay) {
                    Modifier
                        .fillMaxSize()
                        .background(overlayColor)
                } else {
                    Modifier.fillMaxSize()
                }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.edo),
                    contentDescription = null, // Decorative
                    modifier = Modifier
                        .size(160.dp)
                        .graphicsLayer { rotationZ = angle }
                        .align(Alignment.Center)
                )
            }
        }
    }
}

@Preview
@Composable
private fun AppLoaderPreview() {
    VremedoTheme {
        AppLoader(
            visible = true,
            showOverlay = true,
            isDarkMode = false
        )
    }
}
