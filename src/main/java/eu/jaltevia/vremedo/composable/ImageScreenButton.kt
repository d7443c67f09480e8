/*
 * Holds a button's text, icon, click handler and a composable dialog together as one value.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

data class ImageScreenButton(
    val text: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
    val dialog: @Composable () -> Unit)
