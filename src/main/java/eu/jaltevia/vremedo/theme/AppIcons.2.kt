package eu.jaltevia.vremedo.theme

import androidx.compose.material.icons.Icons

/**
 * Adds a custom [AppIcons] accessor to [Icons].
 */
val Icons.App get() = AppIcons
