/*
 * Supplies the content that renders SatelliteScreen for a navigation back stack entry.
 */
package eu.jaltevia.vremedo.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import eu.jaltevia.vremedo.screen.satellite.SatelliteScreen

/**
 * Typed like a Navigation Compose destination's content lambda, with the animation scope as
 * receiver.
 */
internal val SatelliteEntry: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SatelliteScreen()
}
