/*
 * Lays out a background illustration, a header text and an info text in a ConstraintLayout scope,
 * then passes the resulting constraint set on. Each run records that content ran, marks the
 * composition source, rebuilds the scope's refs and places the three children. After composition
 * it copies the scope's container. The first copy seeds both start and end, and every later copy
 * goes to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.modifer.fadingEdge
import kotlinx.coroutines.channels.Channel
import kotlin.math.abs
import kotlin.math.min

/**
 * The class is itself the composable content lambda, so one instance carries every text, color,
 * style and offset it draws.
 */
@Suppress("detekt.LongParameterList")
internal class SparPassContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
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
) : @Composable() () -> Unit {
    @Suppress("detekt.LongMethod", "detekt.CyclomaticComplexMethod")
    @Composable
    override operator fun invoke() {
        // Writes the tracker state that SparPassMeasurePolicy reads in measure, which ties
        // measurement to each run of this content.
        contentTracker.value = Unit

        // Only an Unknown source is replaced here; a source that was already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resets the scope before refs are created, so a repeated run does not build on an earlier
        // run's refs.
        scope.reset()
        val (
            header,
            info,
            bgIllustrationRef,
        ) = scope.createRefs()

        with(scope) {
            // The illustration keeps its own size (ContentScale.None), is aligned top-end and is
            // then shifted by bgIllustrationOffset.
            Image(
                painter = painterResource(bgIllustration),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(bgIllustrationRef, bgIllustrationConstraint)
                    .fadingEdge(Brush.verticalGradient(listOf(Color.Black, Color.Transparent)))
                    .offset(
                        x = bgIllustrationOffset.x,
                        y = bgIllustrationOffset.y,
                    ),
                alignment = Alignment.TopEnd,
                contentScale = ContentScale.None,
            )

            Text(
                text = headerText,
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(header, headerConstraint)
                    .padding(Grid.TWO_HALF, Grid.TWO, Grid.TWO_HALF, Grid.ZERO),
                color = headerTextColor,
                textAlign = headerTextAlignment,
                style = headerTextStyle,
            )

            // The info text's constraint is built from the header ref, so its place depends on
            // where the header sits.
            Text(
                text = infoText,
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(info, infoConstraint(header))
                    .padding(Grid.TWO_HALF, Grid.ZERO, Grid.TWO_HALF, Grid.TWO),
                color = infoTextColor,
                textAlign = infoTextAlignment,
                style = infoTextStyle,
            )
        }

        // SideEffect runs only after the composition is applied, so the container copied here
        // holds the constraints set above.
        SideEffect {
            val constraintSet = RawConstraintSet(scope.containerObject.clone())

            // On the first run one of the states is still null. The copy then becomes both start
            // and end, as the same instance, and nothing is sent.
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = start.value
                return@SideEffect
            }

            // Later runs leave start and end alone and send the new set. trySend does not suspend
            // and its result is ignored, so a set the channel refuses is dropped.
            channel.trySend(constraintSet)
        }
    }

    /*
     * Draws a constraint-layout block: a background image pinned top-end with a downward fade, a
     * full-width header text along the top, and an info text below the header. Each call marks the
     * content tracker and composition source, resets the shared scope, creates three references and
     * places the children with the SparPassWithBgAndDimmer constraint objects. After each applied
     * composition, a remembered side effect turns the start and end states into a width and height
     * pair, sends it to the channel and resets the scope again.
     */
    private val bgIllustrationConstraint = SparPassWithBgAndDimmerFillConstraint
    private val headerConstraint = SparPassWithBgAndDimmerTopStartEnd
    private fun infoConstraint(header: ConstrainedLayoutReference) = SparPassWithBgAndDimmerBelowHeader(header)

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
