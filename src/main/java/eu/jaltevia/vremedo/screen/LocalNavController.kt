package eu.jaltevia.vremedo.screen

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController

/**
 * The app's NavController: the entries pass no arguments, so screens reach it through this.
 */
val LocalNavController = staticCompositionLocalOf<NavController> { error("No NavController") }
