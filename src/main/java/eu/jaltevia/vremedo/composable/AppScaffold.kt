package eu.jaltevia.vremedo.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.PaddingValues

/**
 * A wrapper around [Scaffold] that applies [Modifier.fillMaxSize] and forces 
 * a [Color.Transparent] container color.
 *
 * @param modifier The modifier to be applied to the Scaffold.
 * @param content The content of the Scaffold, which receives [PaddingValues].
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    content: @Composable (PaddingValues) -> Unit
) {
    // The transparent container lets whatever is drawn behind show through. The content must apply
    // the given PaddingValues itself.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = Color.Transparent,
        content = content
    )
}
