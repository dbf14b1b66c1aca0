/*
 * Draws a horizontal slider for a value in 0.0 to 1.0 as a track, a thumb and an optional label
 * above the thumb. RmvSlider holds no value of its own: every drag, snap or accessibility change
 * is reported through onValueChange, and the caller must pass the new value back in. The track's
 * measured width is kept as state and turned into a pixel range, which maps the value to the thumb
 * and label position and drag pixels back to a value change. With steps above zero, the drawn
 * position snaps to the nearest of steps + 1 evenly spaced values, and nearestValue picks that
 * value.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import de.talnolor.rmv.ui.theme.RmvTheme
import kotlin.math.max
import kotlin.math.min

@Composable
fun RmvSlider(
    value: Double,
    onValueChange: (Double) -> Unit,
    modifier: Modifier = Modifier,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    valueText: ((Double) -> String)? = null,
) {

    // A negative step count throws IllegalArgumentException here; zero means a continuous slider.
    require(steps >= 0) { "steps should be >= 0" }

    val thumbSizeDp = 24.dp

    // Stays 0 until the track's first layout reports its width, so the first frame places the
    // thumb at the start.
    var trackWidth by remember { mutableIntStateOf(0) }
    // usable drag distance in px: the track width minus the thumb
    val trackDragFactor = max(0f, trackWidth - with(LocalDensity.current) { thumbSizeDp.toPx() })

    // For steps = 4 this gives 0.0, 0.25, 0.5, 0.75, 1.0; min keeps rounding error from pushing
    // the last entry past 1.0.
    val stepValues = remember(steps) {
        if (steps > 0) {
            val stepSize = 1.0 / steps
            List(steps + 1) { min(it * stepSize, 1.0) }
        } else {
            emptyList()
        }
    }
    // Only the drawn position and label use the snapped, clamped target; the raw value still feeds
    // the drag sum and semantics.
    val target = if (steps > 0) {
        nearestValue(value, stepValues)
    } else {
        value
    }.coerceIn(0.0, 1.0)

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // Converts drag pixels into a value change, e.g. a 300 px factor and a 30 px delta add 0.1 to
    // the current value, clamped to 0..1. The sum is unsnapped, so the value moves freely while
    // dragging.
    val draggableState = rememberDraggableState { delta ->
        val fractional = (delta / trackDragFactor)
        onValueChange((value + fractional).coerceIn(0.0, 1.0))
    }

    val draggableModifier = Modifier.draggable(
        draggableState,
        Orientation.Horizontal,
        onDragStopped = {
            if (steps > 0) {
                // Snapping happens only when the drag ends, by reporting the current snapped
                // target as the final value.
                onValueChange(target)
            }
            onValueChangeFinished?.invoke()
        },
        reverseDirection = isRtl,
    )

    Column(
        modifier = modifier
            .semantics {
                if (valueText != null) {
                    stateDescription = valueText(value)
                }
                // Accessibility requests are clamped and snapped like drags. They return false
                // when the result equals the current value, and otherwise report the change and
                // call the finish callback at once.
                setProgress { targetValue ->
                    val coerced = targetValue.toDouble().coerceIn(0.0, 1.0)
                    val newValue = if (steps > 0) nearestValue(coerced, stepValues) else coerced
                    if (newValue == value) {
                        false
                    } else {
                        onValueChange(newValue)
                        onValueChangeFinished?.invoke()
                        true
                    }
                }
            }
            .progressSemantics(value.toFloat(), 0f..1f, steps),
    ) {
        // Placed in the Column before the track, so the label sits above it and uses the snapped
        // target's text.
        SliderThumbText(
            thumbSizeDp = thumbSizeDp,
            trackDragFactor = trackDragFactor,
            value = valueText?.invoke(target),
            target = target,
        )

        Box(modifier = draggableModifier) {
            val thumbPositionDp = with(LocalDensity.current) {
                (trackDragFactor * target).toFloat().toDp()
            }
            // The track reports its width in px, which feeds trackDragFactor on the next
            // composition.
            SliderTrack(thumbPositionDp, Modifier.onGloballyPositioned { trackWidth = it.size.width })
            SliderThumb(thumbSizeDp = thumbSizeDp, thumbPosition = thumbPositionDp)
        }
    }

}

@Composable
fun SliderThumb(thumbSizeDp: Dp, thumbPosition: Dp) {
    val thumbColor = RouteOptionsTheme.current.thumbColor
    Box(
        modifier = Modifier
            .offset(x = thumbPosition)
            .drawWithContent {
                // The mark is drawn after the content, so it stays on top of the background.
                drawContent()
                val furthestExtendedRadius = 8.dp
                val furthestExtendedLineThickness = 2.dp
                // small rounded square in the middle of the thumb
                drawRoundRect(
                    color = thumbColor,
                    topLeft = Offset(
                        size.width / 2 - furthestExtendedRadius.toPx() / 2,
                        size.height / 2 - furthestExtendedRadius.toPx() / 2,
                    ),
                    size = Size(
                        furthestExtendedRadius.toPx(),
                        furthestExtendedRadius.toPx(),
                    ),
                    cornerRadius = CornerRadius(
                        furthestExtendedLineThickness.toPx(),
                        furthestExtendedLineThickness.toPx(),
                    )
                )
            }
            .shadow(
                elevation = RouteOptionsTheme.elevations.thumbElevation,
                shape = RouteOptionsTheme.shapes.thumbShape,
                ambientColor = RouteOptionsTheme.current.thumbColor,
                spotColor = RouteOptionsTheme.current.thumbColor,
            )
            .background(RouteOptionsTheme.current.thumbBackgroundColor, RoundedCornerShape(8.dp))
            .size(thumbSizeDp),
    )
}

@Composable
fun SliderThumbText(
    thumbSizeDp: Dp,
    trackDragFactor: Float,
    value: String?,
    target: Double,
) {
    // Nothing is shown when no label text is given.
    value?.let { text ->
        var textWidth by remember { mutableIntStateOf(0) }
        val density = LocalDensity.current
        val thumbPositionDp = with(density) {
            (trackDragFactor * target).toFloat().toDp()
        }
        // centers the measured text above the thumb
        val textOffsetDp = with(density) {
            (thumbSizeDp - textWidth.toDp()) / 2 + thumbPositionDp
        }
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = text,
                modifier = Modifier
                    .clearAndSetSemantics { }
                    .offset(x = textOffsetDp)
                    .padding(bottom = RmvTheme.dimensions.textBottomPadding),
                style = RmvTheme.typography.smallText2Bold12px,
                color = RmvTheme.colors.text,
                onTextLayout = { textWidth = it.size.width },
            )
        }
    }
}

@Composable
fun BoxScope.SliderTrack(thumbPosition: Dp, modifier: Modifier = Modifier) {
    val inactiveTrackColor = RmvTheme.colors.inactiveTrack
    val activeTrackColor = RmvTheme.colors.activeTrack
    val trackHeight = 8.dp
    val indicatorHeight = 12.dp
    Box(
        modifier = modifier
            .align(Alignment.Center)
            .background(inactiveTrackColor, shape = RoundedCornerShape(trackHeight))
            .height(trackHeight)
            .fillMaxWidth(),
    )

    Box(
        modifier = Modifier
            .align(Alignment.CenterStart)
            .background(
                activeTrackColor,
                shape = RoundedCornerShape(topStart = indicatorHeight, bottomStart = indicatorHeight),
            )
            .height(indicatorHeight)
            .width(thumbPosition),
    )
}

// Returns the entry of [values] closest to [value]; on a tie the upper one wins.
fun nearestValue(value: Double, values: List<Double>): Double {
    // Needs ascending values that span value. For 0, 0.25, 0.5, 0.75, 1 and value 0.3, above is
    // 0.5 and below is 0.25. Since 0.2 > 0.05, the result is 0.25, and 0.375 ties and gives 0.5.
    val above = values.first { it >= value }
    val below = values.last { it <= value }
    return if (above - value > value - below) below else above
}
