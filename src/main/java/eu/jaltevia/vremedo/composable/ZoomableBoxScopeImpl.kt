package eu.jaltevia.vremedo.composable

import androidx.compose.ui.unit.IntSize

/**
 * Internal implementation of the scope
 * @see ZoomableBoxScope
 */
internal data class ZoomableBoxScopeImpl(
  override val size: IntSize,
  override val scale: Float,
  override val offsetX: Float,
  override val offsetY: Float,
  override val rotation: Float,
) : ZoomableBoxScope
