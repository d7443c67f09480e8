/*
 * Defines a set of Compose vector icons on one object, each built by parsing an SVG-style path
 * string with addPathNodes and handing the nodes to ImageVector.Builder.addPath. Every icon is
 * created lazily on its first read and then reused, so the parsing and building happen once per
 * process. Five icons are stroke-only outlines with a transparent fill, humidity and visibility
 * are fill-only, and rain both fills and strokes. An extension property on Icons returns this same
 * object, so callers reach the icons as Icons.App.temperature and so on.
 */
package eu.jaltevia.vremedo.theme

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * Singleton holder whose properties all use Kotlin's default lazy delegate, which is synchronized.
 * Concurrent first reads therefore still build a single ImageVector, and later reads return that
 * cached instance. Adding an icon means adding another lazy property here; it then becomes visible
 * through Icons.App without further wiring.
 */
object AppIcons {
    // Stroke-only outline with a transparent fill, 2px round stroke on a 24 viewport.
    val temperature: ImageVector by lazy {
        // The 800.dp default size maps onto a 24-unit viewport, so one unit is about 33.3dp and
        // the 2-unit stroke is about 66.7dp when no size is imposed. At a 24.dp display size the
        // stroke scales down to 2dp. The path draws a radius-1 bulb at (12,17), a stem from y=16
        // to y=12, and a tube outline. The tiny segment from (12,17) to (12.0071,17.0069) becomes
        // a dot only because of the round caps.
        ImageVector.Builder(
            name = "Temperature",
            defaultWidth = 800.dp,
            defaultHeight = 800.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData = addPathNodes(
                "M12 15.9998C11.4477 15.9998 11 16.4475 11 16.9998C11 17.5521 11.4477 17.9998 12 17.9998C12.5523 17.9998 13 17.5521 13 16.9998C13 16.4475 12.5523 15.9998 12 15.9998Z" +
                    "M12 15.9998V12" +
                    "M12 16.9998L12.0071 17.0069" +
                    "M16 16.9998C16 19.209 14.2091 20.9998 12 20.9998C9.7909 20.9998 8 19.209 8 16.9998C8 15.9854 8.3776 15.0591 9 14.354L9 6" +
                    "C9 4.3432 10.3431 3 12 3C13.6569 3 15 4.3432 15 6V14.354C15.6224 15.0591 16 15.9854 16 16.9998Z"
            ),
            fill = SolidColor(Color(0x00000000)),
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF000000)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        ).build()
    }

    /**
     * The stroke colour here is 0xFF464455, not the opaque black used by the other stroked icons,
     * so this icon keeps a different tint wherever its own colours are drawn.
     */
    val direction: ImageVector by lazy {
        // One closed subpath outlines a pointer whose tip is near (19,5) and whose wide end is
        // near (5,10). Each straight edge meets a short cubic curve, which rounds every corner
        // before the round stroke join is applied.
        ImageVector.Builder(
            name = "Direction",
            defaultWidth = 800.dp,
            defaultHeight = 800.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData = addPathNodes(
                "M18.9762 5.5914L14.6089 18.6932" +
                    "C14.4726 19.1023 13.8939 19.1023 13.7575 18.6932L11.7868 12.7808" +
                    "C11.6974 12.5129 11.4871 12.3026 11.2192 12.2132L5.3068 10.2425" +
                    "C4.8977 10.1061 4.8977 9.5274 5.3068 9.3911L18.4086 5.0238" +
                    "C18.7594 4.9069 19.0931 5.2406 18.9762 5.5914Z"
            ),
            fill = SolidColor(Color(0x00000000)),
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF464455)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        ).build()
    }

    /**
     * Fill-only: with stroke set to null, the stroke width, cap and join values below have no
     * visible effect. Under NonZero, an inner subpath shows as a cut-out only if it winds opposite
     * to the outline around it. Switching to EvenOdd would change which regions are shaded.
     */
    val humidity: ImageVector by lazy {
        // Three drop outlines, one centred at x=12 near the bottom and two smaller ones centred at
        // x=6 and x=18 near the top. Each outline is followed by an inner subpath that traces a
        // smaller drop inside it.
        ImageVector.Builder(
            name = "Humidity",
            defaultWidth = 800.dp,
            defaultHeight = 800.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData = addPathNodes(
                "M12 22c2.579 0 4-1.35 4-3.8c0-3.243-3.237-5.871-3.375-5.981" +
                    "a1 1 0 0 0-1.25 0C11.237 12.329 8 14.957 8 18.2C8 20.65 9.421 22 12 22Z" +
                    "M12 14.361A6.153 6.153 0 0 1 14 18.2c0 1.112-.335 1.8-2 1.8s-2-.688-2-1.8A6.153 6.153 0 0 1 12 14.361Z" +
                    "M6.625 2.219a1 1 0 0 0-1.25 0C5.237 2.329 2 4.957 2 8.2C2 10.65 3.421 12 6 12s4-1.35 4-3.8C10 4.957 6.763 2.329 6.625 2.219Z" +
                    "M6 10c-1.665 0-2-.688-2-1.8A6.153 6.153 0 0 1 6 4.361A6.153 6.153 0 0 1 8 8.2C8 9.312 7.665 10 6 10Z" +
                    "M18.625 2.219a1 1 0 0 0-1.25 0C17.237 2.329 14 4.957 14 8.2c0 2.45 1.421 3.8 4 3.8s4-1.35 4-3.8C22 4.957 18.763 2.329 18.625 2.219Z" +
                    "M18 10c-1.665 0-2-.688-2-1.8a6.153 6.153 0 0 1 2-3.839A6.153 6.153 0 0 1 20 8.2C20 9.312 19.665 10 18 10Z"
            ),
            fill = SolidColor(Color.Black),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        ).build()
    }

    /**
     * Rain uses a 32-unit viewport, so at the 800.dp default one unit is 25dp and the 0.6 stroke
     * is 15dp. At a 24.dp size the stroke is about 0.45dp. It is both filled and stroked, so the
     * stroke thickens every filled edge by 0.3 units on each side.
     */
    val rain: ImageVector by lazy {
        // The first two subpaths are the outer and inner outlines of a cloud. The last four are
        // rounded bars 2 units wide centred at x=7, 13, 19 and 25, each running from y=27 to y=32.
        ImageVector.Builder(
            name = "Rain",
            defaultWidth = 800.dp,
            defaultHeight = 800.dp,
            viewportWidth = 32f,
            viewportHeight = 32f,
        ).addPath(
            pathData = addPathNodes(
                "M22 22L8 22C8 22 1.962 21.381 2 16" +
                    "C2.021 12.964 4.813 10.25 8 10C8 5.858 10.651 2 15 2" +
                    "C18.433 2 20.723 4.096 21.539 7.014C26.493 6.798 29.844 10.718 30 14" +
                    "C30.21 18.413 25.601 22 22 22L22 22Z" +
                    "M23.067 5.028C21.599 2.053 18.543 0 15 0" +
                    "C10.25 0 6.37 3.682 6.033 8.345C2.542 9.34 0 12.39 0 16" +
                    "C0 20.26 3.54 23.731 8 23.977C8 23.977 21.831 24 22 24" +
                    "C27.247 24 32 19.747 32 14.5C32 9.445 28.048 5.323 23.067 5.028L23.067 5.028Z" +
                    "M25 27C24.448 27 24 27.447 24 28L24 31C24 31.553 24.448 32 25 32" +
                    "C25.552 32 26 31.553 26 31L26 28C26 27.447 25.552 27 25 27L25 27Z" +
                    "M19 27C18.448 27 18 27.447 18 28L18 31C18 31.553 18.448 32 19 32" +
                    "C19.552 32 20 31.553 20 31L20 28C20 27.447 19.552 27 19 27L19 27Z" +
                    "M7 27C6.448 27 6 27.447 6 28L6 31C6 31.553 6.448 32 7 32" +
                    "C7.552 32 8 31.553 8 31L8 28C8 27.447 7.552 27 7 27L7 27Z" +
                    "M13 27C12.448 27 12 27.447 12 28L12 31C12 31.553 12.448 32 13 32" +
                    "C13.552 32 14 31.553 14 31L14 28C14 27.447 13.552 27 13 27L13 27Z"
            ),
            fill = SolidColor(Color.Black),
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF000000)),
            strokeAlpha = 1f,
            strokeLineWidth = 0.6f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        ).build()
    }

    /**
     * Every subpath here is an open polyline. With an opaque fill, each chevron would be
     * implicitly closed and the triangle between its arms shaded. The transparent fill keeps them
     * as bare strokes.
     */
    val snow: ImageVector by lazy {
        // A full vertical line and a full horizontal line cross at (12,12), and four chevrons sit
        // on them, each with its tip 4 units from the centre and pointing inward.
        ImageVector.Builder(
            name = "Snow",
            defaultWidth = 800.dp,
            defaultHeight = 800.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData = addPathNodes(
                "M12 3V21" +
                    "M16 4L12 8L8.0088 4" +
                    "M8.0088 20L12 16L16 20" +
                    "M3 12H21" +
                    "M4 8L8.0088 12L4 16" +
                    "M20 16L16 12L20 8"
            ),
            fill = SolidColor(Color(0x00000000)),
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF000000)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        ).build()
    }

    /**
     * Three open strokes all end at x=3 on the left. Each starts with a curl: the top one is a
     * radius-3 arc around (18,9), and the other two are radius-2 arcs around (10,6) and (13,18).
     * The round caps soften the loose ends.
     */
    val wind: ImageVector by lazy {
        ImageVector.Builder(
            name = "Wind",
            defaultWidth = 800.dp,
            defaultHeight = 800.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData = addPathNodes(
                "M15.7639 7C16.3132 6.3863 17.1115 6 18 6" +
                    "C19.6569 6 21 7.3432 21 9C21 10.6569 19.6569 12 18 12H3" +
                    "M8.5093 4.6667C8.8755 4.2575 9.4077 4 10 4" +
                    "C11.1046 4 12 4.8954 12 6C12 7.1046 11.1046 8 10 8H3" +
                    "M11.5093 19.3333C11.8755 19.7425 12.4077 20 13 20" +
                    "C14.1046 20 15 19.1046 15 18C15 16.8954 14.1046 16 13 16H3"
            ),
            fill = SolidColor(Color(0x00000000)),
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF000000)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        ).build()
    }

    /**
     * The dial arc starts at (15,5.51) and ends at (9,5.51), leaving a gap at the top. The needle
     * from the hub at (12,14) up to y=4 passes through that gap, so it never overlaps the arc.
     */
    val gauge: ImageVector by lazy {
        // The bottom edge is a straight line at y=19 from x=18.42 to x=5.58, joined to the arc by
        // short curves. The hub is a radius-1 circle at (12,14).
        ImageVector.Builder(
            name = "Gauge",
            defaultWidth = 800.dp,
            defaultHeight = 800.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData = addPathNodes(
                "M15 5.5121C18.4956 6.7477 21 10.0814 21 14" +
                    "C21 15.4685 20.6483 16.8549 20.0245 18.0794" +
                    "C19.7216 18.6741 19.0839 19 18.4165 19H5.5835" +
                    "C4.9161 19 4.2784 18.6741 3.9755 18.0794" +
                    "C3.3517 16.8549 3 15.4685 3 14" +
                    "C3 10.0814 5.5044 6.7477 9 5.5121" +
                    "M12 12.9999C11.4477 12.9999 11 13.4477 11 13.9999C11 14.5522 11.4477 14.9999 12 14.9999C12.5523 14.9999 13 14.5522 13 13.9999C13 13.4477 12.5523 12.9999 12 12.9999Z" +
                    "M12 12.9999V3.9999"
            ),
            fill = SolidColor(Color(0x00000000)),
            fillAlpha = 1f,
            stroke = SolidColor(Color(0xFF000000)),
            strokeAlpha = 1f,
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        ).build()
    }

    // Filled shape only, no stroke.
    val visibility: ImageVector by lazy {
        // The eye outline is followed by concentric circles of radius 5 and 3 around (12,12).
        // Under NonZero, the ring and the pupil appear only where these circles wind opposite to
        // the shape enclosing them, so changing the fill type or the circles' direction changes
        // what is shaded.
        ImageVector.Builder(
            name = "Visibility",
            defaultWidth = 800.dp,
            defaultHeight = 800.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData = addPathNodes(
                "M12 4.5C7 4.5 2.73 7.61 1 12" +
                    "c1.73 4.39 6 7.5 11 7.5s9.27-3.11 11-7.5" +
                    "c-1.73-4.39-6-7.5-11-7.5z" +
                    "M12 17c-2.76 0-5-2.24-5-5s2.24-5 5-5s5 2.24 5 5s-2.24 5-5 5z" +
                    "M12 9c-1.66 0-3 1.34-3 3s1.34 3 3 3s3-1.34 3-3s-1.34-3-3-3z"
            ),
            fill = SolidColor(Color.Black),
            fillAlpha = 1f,
            stroke = null,
            strokeAlpha = 1f,
            strokeLineWidth = 0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero,
        ).build()
    }
}

/**
 * Adds a custom [AppIcons] accessor to [Icons].
 */
val Icons.App get() = AppIcons
