/*
 * Pads content from the bottom by the keyboard's height alone, so it clears the keyboard without
 * also counting the navigation bar area.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

@Composable
fun Modifier.keyboardOnlyPadding() : Modifier {
    val density = LocalDensity.current
    // Subtracting the navigation bar inset and clamping at 0 keeps a hidden keyboard (ime 0, bar
    // 48 px) at 0 rather than negative padding.
    val keyboardOnlyHeight = (WindowInsets.ime.getBottom(density) - WindowInsets.navigationBars.getBottom(density)).coerceAtLeast(0)
    return padding(bottom = with(density) { keyboardOnlyHeight.toDp() })
}
