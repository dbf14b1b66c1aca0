/*
 * Renders the walk header of the route options sheet: one text line with the walk header string,
 * the labelLarge style and the theme's text color, inside a modifier with a top gap of
 * chipBottomSpacing, side padding of contentHorizontalPadding and walkHeaderSemantics. The text is
 * built only when the skip check fails, and trace start and end calls wrap that work when tracing
 * is on.
 */
package talnolor

import androidx.compose.foundation.layout.c
import de.talnolor.android.R
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * The body never uses its KeyEventHandler receiver; only composer and changed decide what happens.
 */
internal val WalkHeaderLambda: KeyEventHandler.(Composer, Int) -> Unit = { composer, changed ->
    if ((changed and 0x51) == 16 && composer.u()) {
        // Reached when changed masked with 0x51 equals 16 and composer.u() is true; no text is
        // emitted in this call.
        composer.B()
    } else {
        if (isTraceInProgress()) {
            // The id must stay equal to the one of lambda3 in RouteOptionsSingletons.
            traceEventStart(1588347159, changed, -1, "de.talnolor.rmv.planner.options.ComposableSingletons\$RmvRouteOptionsBottomSheetKt.lambda-3.<anonymous> (RmvRouteOptionsBottomSheet.kt:197)")
        }

        // Top spacing is chipBottomSpacing; the public transport header uses sectionTopPadding
        // here.
        val modifier = SquareColorProvider(
            c.k(
                c.m(Modifier.a_5, 0.0f, sheetMetrics(composer).chipBottomSpacing, 0.0f, 0.0f, 13, null),
                sheetMetrics(composer).contentHorizontalPadding,
                0.0f,
                2,
                null
            ),
            false,
            walkHeaderSemantics,
            1,
            null
        )
        val text = stringResource(R.string.haf_rmv_route_options_header_walk, composer, 0)
        val style = typography(composer).labelLarge
        // Only text, modifier, color and style are set; the rest stay zero or null.
        TextComposable(
            text,
            modifier,
            colors(composer).text,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            composer,
            0,
            0,
            65528
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
