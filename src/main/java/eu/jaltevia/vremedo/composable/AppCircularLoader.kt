package eu.jaltevia.vremedo.composable

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A determinate spinner; progress gives the share done, 0 to 1.
 */
@Composable
fun AppCircularLoader(
    modifier: Modifier = Modifier,
    progress: () -> Float,
) {
    CircularProgressIndicator(progress = progress, modifier = modifier)
}
