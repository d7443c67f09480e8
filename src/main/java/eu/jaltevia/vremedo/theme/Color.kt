package eu.jaltevia.vremedo.theme

import androidx.compose.ui.graphics.Color

/**
 * Same three hues as the 40 set below, in lighter shades.
 */
internal val Purple80 = Color(0xFFD0BCFF)
internal val PurpleGrey80 = Color(0xFFCCC2DC)
internal val Pink80 = Color(0xFFEFB8C8)

internal val Purple40 = Color(0xFF6650a4)
internal val PurpleGrey40 = Color(0xFF625b71)
internal val Pink40 = Color(0xFF7D5260)

/**
 * Translucent overlays that dim or lighten the screen behind a loader.
 */
val colorDarkOverlay = Color(0x99000000)
val colorLightOverlay = Color(0x99FFFFFF)
