package eu.jaltevia.vremedo.composable

import androidx.compose.ui.unit.IntSize

/**
 * Internal scope of this box component
 */
interface ZoomableBoxScope {
  /**
   * Box size in pixels; it is IntSize.Zero until the first layout.
   */
  val size: IntSize
  val scale: Float
  val offsetX: Float
  val offsetY: Float
  val rotation: Float
}
