/*
 * Pairs an icon and a label with a value that may be absent.
 */
package eu.jaltevia.vremedo.model

import androidx.compose.ui.graphics.vector.ImageVector

data class WeatherAttribute(
    val imageVector: ImageVector,
    val value: String?,
    val label: String
)
