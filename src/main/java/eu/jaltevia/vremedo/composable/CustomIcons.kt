/*
 * Holds a hand-drawn compass icon as a vector image that is created once, on first access. The
 * compass property delegates to lazyImageVector, which wraps an ImageVector.Builder call in a
 * Kotlin Lazy. The builder lambda that adds the two stroked paths therefore runs only when compass
 * is first read, and the built image is reused afterwards.
 */
package eu.jaltevia.vremedo.composable

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CustomIcons {
    val compass: ImageVector by lazyImageVector(
        name = "Compass",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ) {
        // Needle outline: a four-sided shape with pointed ends at 16.24,7.76 and 7.76,16.24 and
        // side corners rounded by radius-2 arcs, drawn as a black 2-unit stroke with no fill.
        addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 16.24f, y = 7.76f)
                lineToRelative(dx = -1.804f, dy = 5.411f)
                arcToRelative(a = 2f, b = 2f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = -1.265f, dy1 = 1.265f)
                lineTo(x = 7.76f, y = 16.24f)
                lineToRelative(dx = 1.804f, dy = -5.411f)
                arcToRelative(a = 2f, b = 2f, theta = 0f, isMoreThanHalf = false, isPositiveArc = true, dx1 = 1.265f, dy1 = -1.265f)
                close()
            }.nodes,
            pathFillType = PathFillType.NonZero,
            fill = null,
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
        )
        // Outer ring: three radius-10 arcs from 22,12 through 12,22 and 2,12 back to 22,12 trace a
        // full circle around the centre of the 24-unit viewport.
        addPath(
            pathData = PathBuilder().apply {
                moveTo(x = 22f, y = 12f)
                arcTo(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = true, 12f, 22f)
                arcTo(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = true, 2f, 12f)
                arcTo(10f, 10f, 0f, isMoreThanHalf = false, isPositiveArc = true, 22f, 12f)
                close()
            }.nodes,
            pathFillType = PathFillType.NonZero,
            fill = null,
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 1f,
        )
    }

    /**
     * These parameters are passed positionally, in the same order, to ImageVector.Builder, so
     * their order here must match that constructor's.
     */
    private fun lazyImageVector(
        name: String = "",
        defaultWidth: Dp,
        defaultHeight: Dp,
        viewportWidth: Float,
        viewportHeight: Float,
        tintColor: Color = Color.Unspecified,
        tintBlendMode: BlendMode = BlendMode.SrcIn,
        autoMirror: Boolean = false,
        builder: ImageVector.Builder.() -> Unit,
    ): Lazy<ImageVector> {
        // Kotlin's lazy uses synchronized initialization by default, so concurrent first reads
        // still build the image only once.
        return lazy {
            ImageVector.Builder(
                name,
                defaultWidth, defaultHeight,
                viewportWidth, viewportHeight,
                tintColor,
                tintBlendMode,
                autoMirror
            ).apply(builder).build()
        }
    }
}
