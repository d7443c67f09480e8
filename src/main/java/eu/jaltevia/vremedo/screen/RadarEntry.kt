/*
 * Supplies the content that renders RadarScreen for a navigation back stack entry.
 */
package eu.jaltevia.vremedo.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import eu.jaltevia.vremedo.screen.radar.RadarScreen

/**
 * Typed like a Navigation Compose destination's content lambda, with animation scope as receiver.
 */
internal val RadarEntry: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    RadarScreen()
}
