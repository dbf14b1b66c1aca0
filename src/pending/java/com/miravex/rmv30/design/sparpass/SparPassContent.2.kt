/*
 * Draws a constraint-layout block: a background image pinned top-end with a downward fade, a
 * full-width header text along the top, and an info text below the header. Each call marks the
 * content tracker and composition source, resets the shared scope, creates three references and
 * places the children with the SparPassWithBgAndDimmer constraint objects. After each applied
 * composition, a remembered side effect turns the start and end states into a width and height
 * pair, sends it to the channel and resets the scope again.
 */
package com.miravex.rmv30.design.sparpass

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.modifer.fadingEdge

import kotlin.math.abs
import kotlin.math.min

import kotlinx.coroutines.channels.Channel

class SparPassContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Pair<Int, Int>>,
    private val start: MutableState<Float?>,
    private val end: MutableState<Float?>,
    private val bgIllustrationOffset: DpOffset,

    @DrawableRes
    private val bgIllustration: Int,

    private val headerText: String,
    private val headerTextColor: Color,
    private val headerTextAlignment: TextAlign,
    private val headerTextStyle: TextStyle,
    private val infoText: String,
    private val infoTextColor: Color,
    private val infoTextAlignment: TextAlign,
    private val infoTextStyle: TextStyle,
) {
    @Composable
    operator fun invoke() {
        // Written on every invocation; whether readers are notified depends on the policy the
        // state was created with.
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content; a source already set elsewhere is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.apply {
            // Clears earlier references and constraints first, so createRefs below hands out a
            // fresh set on each recomposition.
            reset()
            val (bgIllustrationRef, headerTextRef, infoTextRef) = createRefs()

            // With ContentScale.None and TopEnd the drawable keeps its intrinsic size, pinned to
            // the top-end of its bounds, and the offset then shifts it after constraint placement.
            Image(
                painter = painterResource(id = bgIllustration),
                contentDescription = null,
                modifier = Modifier.constrainAs(bgIllustrationRef, SparPassWithBgAndDimmerFillConstraint)
                    .fadingEdge(Brush.verticalGradient(listOf(Color.Black, Color.Transparent)))
                    .offset(x = bgIllustrationOffset.x, y = bgIllustrationOffset.y),
                alignment = Alignment.TopEnd,
                contentScale = ContentScale.None,
            )

            Text(
                text = headerText,
                modifier = Modifier.fillMaxWidth().constrainAs(headerTextRef, SparPassWithBgAndDimmerTopStartEnd).padding(start = Grid.TWO_HALF, top = Grid.TWO, end = Grid.TWO_HALF),
                color = headerTextColor,
                textAlign = headerTextAlignment,
                style = headerTextStyle,
            )
            // Constrained below the header reference created above, so both texts rely on sharing
            // this scope.
            Text(
                text = infoText,
                modifier =  Modifier.fillMaxWidth().constrainAs(infoTextRef, SparPassWithBgAndDimmerBelowHeader(headerTextRef)).padding(start = Grid.TWO_HALF, end = Grid.TWO_HALF, bottom = Grid.TWO),
                color = infoTextColor,
                textAlign = infoTextAlignment,
                style = infoTextStyle,
            )

            // Keyed on the scope and channel, so the lambda is rebuilt only when either changes;
            // SideEffect runs it after each successful composition, and it reads start and end at
            // that moment.
            remember(this, channel) {
                sparPassContentSideEffect(this, start, end, channel)
            }.also { SideEffect(it) }
        }
    }

    /**
     * Truncates each value to Int and treats null as 0; width is the smaller value, height is the
     * gap between them. For example, start 40.7 and end 120.2 give 40 and 120, so width 40 and
     * height 80; trySend does not suspend.
     */
    private fun sparPassContentSideEffect(
        scope: ConstraintLayoutScope,
        start: MutableState<Float?>,
        end: MutableState<Float?>,
        channel: Channel<Pair<Int, Int>>
    ): () -> Unit = {
        val width = min(start.value?.toInt() ?: 0, end.value?.toInt() ?: 0)
        val height = abs((start.value?.toInt() ?: 0) - (end.value?.toInt() ?: 0))

        channel.trySend(width to height)
        scope.reset()
    }
}
