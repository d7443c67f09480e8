/*
 * Draws a horizontally scrolling hourly weather graph on a Canvas: hour labels along the bottom, a
 * smoothed temperature curve with a gradient fill, and for each distinct weather value an icon, a
 * rounded temperature and an optional rotated wind arrow. The state's scroll drives the canvas
 * offset, and on every composition the viewport's right edge is turned into a percentage and an
 * item index that are written back into the same state. Icon bitmaps load in the background into a
 * snapshot map, so the canvas redraws as each one arrives. Temperature points, icons, texts and
 * arrows are matched by position, so all three drawing passes must select weather values in the
 * same order as the point list.
 */
package eu.jaltevia.vremedo.screen.weather

import android.graphics.Paint
import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.roundToIntSize
import androidx.compose.ui.unit.times
import coil.ImageLoader
import coil.request.CachePolicy
import eu.jaltevia.vremedo.R
import eu.jaltevia.vremedo.composable.rememberAndroidPaint
import eu.jaltevia.vremedo.extension.getBitmapFromVectorDrawable
import eu.jaltevia.vremedo.extension.getImageBitmap
import eu.jaltevia.vremedo.extension.getSize
import eu.jaltevia.vremedo.extension.getTextBounds
import eu.jaltevia.vremedo.extension.roundToIntOffset
import eu.jaltevia.vremedo.model.WeatherItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun rememberWeatherGraphState() = remember { WeatherGraphState() }

@Composable
fun WeatherGraph(
    items: List<WeatherItem>,
    state: WeatherGraphState,
    minTemp: Float,
    maxTemp: Float,
    iconSize: DpSize,
    windSize: DpSize,
    itemSpacing: Dp,
    viewportWidth: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {

    // An empty list would give a negative span of itemSpacing × -1, so nothing is composed at all.
    if (items.isEmpty()) return

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Each new item list moves the scroll back to the start.
    LaunchedEffect(items) {
        state.scroll.scrollTo(0)
    }

    // Converted to an ARGB int because android.graphics.Paint takes integer colours.
    val onBackground = MaterialTheme.colorScheme.onBackground.toArgb()

    // Paint text sizes are in pixels: 26px for hour labels here and 40px for temperatures below.
    val textPaint = rememberAndroidPaint {
        textSize = 26f
        color = onBackground
    }

    val tempPaint = rememberAndroidPaint {
        textSize = 40f
        color = onBackground
    }


    // Remembered so one loader, with its disk cache turned off, is reused across recompositions.
    val imageLoader = remember { ImageLoader.Builder(context).diskCachePolicy(CachePolicy.DISABLED).build() }
    val bitmaps = remember { mutableStateMapOf<String, ImageBitmap>() }
    // Bitmaps are keyed by icon URL, so items that share an icon are fetched again and simply
    // overwrite the same entry. Because the map is snapshot state, each stored bitmap triggers a
    // redraw; until then the icon pass draws a 1×1 placeholder.
    LaunchedEffect(items) {
        coroutineScope.launch(Dispatchers.IO) {
            items.forEach { hour ->
                bitmaps[hour.hours.iconUrl] = imageLoader.getImageBitmap(
                    context,
                    hour.hours.iconUrl
                )
            }
        }
    }


    val arrowBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    // Stays null until this effect runs, and the arrow pass skips every arrow while it is null.
    LaunchedEffect(items) {
        arrowBitmap.value = context.getBitmapFromVectorDrawable(R.drawable.ic_arrow_upward).asImageBitmap()
    }

    // Paddings are resolved as left-to-right whatever the real layout direction is.
    val startPadding = contentPadding.calculateStartPadding(LayoutDirection.Ltr)
    val endPadding = contentPadding.calculateEndPadding(LayoutDirection.Ltr)
    // Distance from the first item's centre to the last one's. For example, 25 items at 40dp
    // spacing give 960dp; a single item gives 0.
    val width = itemSpacing.times(items.size - 1)
    // The paddings are added on both sides so the first and last items are not drawn at the canvas
    // edges.
    val canvasWidth = width + startPadding + endPadding

    val widthPx = with(LocalDensity.current) { width.toPx() }
    val currentX = with(LocalDensity.current) {
        // Pixel x of the viewport's right edge measured from the first item, which lines up with
        // the marker line drawn at viewportWidth.
        state.scroll.value + viewportWidth.toPx() - startPadding.toPx()
    }


    // This is the position of the viewport's right edge within the item span. Example: scroll 0,
    // viewport 300px, start padding 20px and span 1000px give 0.28. Past the span's end it is 1.
    val percentage = when {
        currentX < 0 -> 0f
        currentX > widthPx -> 1f
        else -> currentX / widthPx
    }

    // Only a differing value is stored, so an unchanged position writes nothing to the state.
    if (percentage != state.percentage) {
        state.percentage = percentage
    }
    // toInt truncates, so 25 items and a percentage of 0.28 give 24 × 0.28 = 6.72, which becomes
    // index 6.
    val index = (items.lastIndex * state.percentage).toInt()
    if (index != state.currentIndex) {
        state.currentIndex = index
    }

    Box(modifier = modifier) {
        // Fixed 2dp marker centred on the viewport's right edge, inset 40dp at top and bottom. It
        // sits outside the scrolled box, so it does not move with the graph.
        Box(
            modifier = Modifier
                .width(2.dp)
                .fillMaxHeight()
                .offset(x = viewportWidth - 1.dp)
                .padding(vertical = 40.dp)
                .background(Color.White.copy(0.1f))
        )
        Box(
            modifier = Modifier
                .horizontalScroll(state.scroll)
                .clickable {
                    onClick()
                }
        ) {
            Canvas(
                modifier = Modifier
                    .width(canvasWidth)
                    .fillMaxHeight()
            ) {
                // The item span in pixels. Item i sits at x = left + itemSpacing × i, and the top
                // and bottom are the canvas's full height.
                val drawRect = Rect(
                    offset = Offset(x = startPadding.toPx(), y = 0f),
                    size = Size(width = width.toPx(), height = size.height)
                )

                // Only even hours get a label. Each label is centred on its item's x, for example
                // left 20px, spacing 40px and index 3 give 140px minus half the text width, and
                // its baseline is the canvas bottom.
                items.forEachIndexed { index, hour ->
                    if (hour.dateTime.hour % 2 == 1) return@forEachIndexed

                    val text = hour.dateTime.hour.toString()
                    val textBounds = textPaint.getTextBounds(text)

                    val textX =
                        drawRect.left + itemSpacing.toPx() * index - ((textBounds.right - textBounds.left) / 2f)
                    val textY = size.height

                    drawContext.canvas.nativeCanvas.drawText(text, textX, textY, textPaint)
                }

                val temperatures = mutableListOf<Offset>()

                // Equal weather values are grouped with their item indices; groupBy keeps them in
                // first-seen order. Each group becomes one point at its average index, so indices
                // 2, 3 and 4 give x at index 3.
                val weatherItemsByHour = items.withIndex()
                    .groupBy { it.value.hours }

                weatherItemsByHour.forEach { (weather, group) ->
                    val temp = weather.temperature ?: return@forEach
                    val indexAvg = group.sumOf { it.index } / group.size.toFloat()
                    val x: Float = drawRect.left + itemSpacing.toPx() * indexAvg
                    // rangeMap sends minTemp to the top and maxTemp to the bottom, and subtracting
                    // from the bottom flips it so warmer is higher. With range 0..20 and height
                    // 200px, 5° maps to 50 and gives y = 150. Values outside the range land
                    // outside the rect.
                    val y =
                        drawRect.bottom - temp.rangeMap(minTemp, maxTemp, drawRect.top, drawRect.bottom)
                    temperatures.add(Offset(x, y))
                }

                // With no temperature there is no curve, nor points for icons, labels and arrows.
                if (temperatures.isEmpty()) return@Canvas

                val ctrl1 = mutableListOf<PointF>()
                val ctrl2 = mutableListOf<PointF>()


                // Both control points of a segment sit at its horizontal midpoint, one at the
                // previous point's height and one at the next point's, which makes the curve flat
                // at every point. For example, (0,100) to (40,60) gives (20,100) and (20,60).
                for (i in 1 until temperatures.size) {
                    ctrl1.add(PointF((temperatures[i].x + temperatures[i - 1].x) / 2, temperatures[i - 1].y))
                    ctrl2.add(PointF((temperatures[i].x + temperatures[i - 1].x) / 2, temperatures[i].y))
                }


                // draw temperature curve
                val path = Path().apply {
                    reset()
                    moveTo(drawRect.left, temperatures.first().y)
                    lineTo(temperatures.first().x, temperatures.first().y)
                    // ctrl1 and ctrl2 hold temperatures.size - 1 entries, one per segment.
                    for (i in 0 until temperatures.size - 1) {
                        cubicTo(
                            ctrl1[i].x, ctrl1[i].y,
                            ctrl2[i].x, ctrl2[i].y,
                            temperatures[i + 1].x, temperatures[i + 1].y
                        )
                    }

                    lineTo(drawRect.right, temperatures.last().y)

                }

                drawPath(
                    path,
                    color = Color.White.copy(alpha = 0.5f),
                    style = Stroke(width = 5f, cap = StrokeCap.Round)
                )

                // draw fill
                val pathFill = android.graphics.Path(path.asAndroidPath()).asComposePath().apply {

                    lineTo(
                        x = canvasWidth.toPx(),
                        y = temperatures.last().y
                    )
                    lineTo(
                        x = canvasWidth.toPx(),
                        y = size.height
                    )

                    lineTo(
                        x = 0f,
                        y = size.height
                    )

                    lineTo(
                        x = 0f,
                        y = temperatures.first().y
                    )
                    close()
                }

                // The gradient goes from half-transparent yellow at y = 0 to fully transparent at
                // the bottom of the rect.
                drawPath(
                    pathFill,
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            Pair(0f, Color.Yellow.copy(0.5f)),
                            Pair(1f, Color.Yellow.copy(0f))
                        ),
                        startY = 0f,
                        endY = drawRect.bottom
                    )
                )

                // draw weather icons
                items.map { it.hours }.toSet().filter { it.temperature != null }.zip(temperatures).forEach { (weather, point) ->

                    val icon = bitmaps[weather.iconUrl] ?: ImageBitmap(1, 1)
                    // The larger of the two Dp-per-pixel ratios scales the bitmap evenly to cover
                    // iconSize, so one side may exceed it. A 24×24dp box and a 64×32px bitmap give
                    // ratios 0.375 and 0.75, so the icon is 48×24dp. The 1×1 placeholder becomes
                    // 24×24dp.
                    val scale = max(
                        iconSize.width / icon.width,
                        iconSize.height / icon.height,
                    )

                    // toSize converts to pixels with the draw scope's density. The offset below
                    // centres the icon on the point and sets its bottom half an icon height above
                    // the curve.
                    val iconDstSize = DpSize(
                        icon.width * scale,
                        icon.height * scale
                    ).toSize()

                    // draw weather icon
                    drawImage(
                        image = icon,
                        srcOffset = IntOffset(0, 0),
                        srcSize = icon.getSize(),
                        dstOffset = Offset(
                            point.x - iconDstSize.width * 0.5f,
                            point.y - iconDstSize.height * 1.5f,
                        ).roundToIntOffset(),
                        dstSize = iconDstSize.roundToIntSize()
                    )
                }
                // toSet keeps first-seen order, and the filter drops the same null temperatures
                // the point loop skipped, so zip pairs each weather value with its own point.
                items.map { it.hours }.toSet().filter { it.temperature != null }.zip(temperatures).forEach { (weather, point) ->

                    // draw temperature text
                    val temp = String.format("%d°", weather.temperature?.roundToInt() ?: 0)
                    // Centred on the point, with the baseline 2.2 text heights below the curve.
                    val textBoundsTemp = tempPaint.getTextBounds(temp)
                    drawContext.canvas.nativeCanvas.drawText(
                        temp,
                        point.x - (textBoundsTemp.right - textBoundsTemp.left) * 0.5f,
                        point.y + (textBoundsTemp.bottom - textBoundsTemp.top) * 2.2f,
                        tempPaint
                    )
                }

                // draw wind direction arrows
                items.map { it.hours }.toSet().filter { it.temperature != null }.zip(temperatures).forEach { (weather, point) ->
                    val windArrow = arrowBitmap.value
                    // Arrows appear only once the drawable has loaded and the weather has a wind
                    // direction.
                    if (windArrow == null || weather.windDirection == null) return@forEach

                    // Same cover scaling as the icons, using windSize. The arrow's top edge is
                    // placed two arrow heights below the point.
                    val scale = max(
                        windSize.width / windArrow.width,
                        windSize.height / windArrow.height
                    )

                    val arrowWidth = windArrow.width * scale
                    val arrowHeight = windArrow.height * scale

                    val arrowSize = DpSize(arrowWidth, arrowHeight)

                    val arrowOffset =
                        Offset(point.x - arrowSize.toSize().width * 0.5f, point.y + arrowSize.toSize().height * 2f)


                    // Pivot in pixels for the rotation, at the centre of the arrow's destination
                    // box.
                    val arrowCenter = Offset(arrowOffset.x + arrowWidth.toPx() / 2f, arrowOffset.y + arrowHeight.toPx() / 2f)


                    val drawSize = drawContext.size
                    // The save/restore pair confines the rotation to this arrow. Compose rotates
                    // clockwise by windDirection degrees around the pivot.
                    drawContext.canvas.save()
                    try {
                        drawContext.transform.rotate(weather.windDirection.toFloat(), arrowCenter)
                        drawImage(
                            image = windArrow,
                            dstOffset = arrowOffset.roundToIntOffset(),
                            dstSize = arrowSize.toSize().roundToIntSize()
                        )
                    } finally {
                        //reset configuration
                        drawContext.canvas.restore()
                        // Puts back the draw size read before the rotation.
                        drawContext.size = drawSize
                    }
                }
            }
        }
    }

}


private fun android.graphics.Canvas.drawString(
    text: String,
    x: Float,
    y: Float,
    textPaint: Paint
) {
    if (text.contains("\n")) {
        text.split("\n").forEachIndexed { index, string ->
            val bounds = textPaint.getTextBounds(string)
            drawText(
                string,
                x,
                y + (index * (bounds.bottom - bounds.top)),
                textPaint
            )
        }
    } else {
        drawText(
            text,
            x,
            y,
            textPaint
        )
    }
}

/**
 * Linear map from [inMin, inMax] to [outMin, outMax]; for example, 5 in 0..20 to 0..200 gives 50.
 * Equal inMin and inMax divide by zero, which for floats yields infinity or NaN rather than an
 * exception.
 */
private fun Float.rangeMap(inMin: Float, inMax: Float, outMin: Float, outMax: Float): Float {
    return (this - inMin) * (outMax - outMin) / (inMax - inMin) + outMin
}
