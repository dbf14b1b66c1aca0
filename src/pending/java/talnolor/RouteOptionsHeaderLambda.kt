/*
 * Composable body for the title of the route-options sheet. It shows the
 * haf_rmv_route_options_header string in headlineSmall typography and the colors text color. The
 * modifier passes Modifier.a_5 through SquareColorProvider with routeOptionsHeaderSemantics, then
 * through d.f, then through c.j with headerContentPadding and sectionTopPadding from sheetMetrics.
 */
package talnolor

import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.d
import de.talnolor.android.R
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal val RouteOptionsHeaderLambda: (Composer, Int) -> Unit = { composer, changed ->
    if ((changed and 0xb) == 2 && composer.u()) {
        composer.B()
    } else {
        if (isTraceInProgress()) {
            // The trace key equals the one RouteOptionsSingletons.lambda1 uses for this lambda.
            traceEventStart(-1634748123, changed, -1, "de.talnolor.rmv.planner.options.ComposableSingletons\$RmvRouteOptionsBottomSheetKt.lambda-1.<anonymous> (RmvRouteOptionsBottomSheet.kt:133)")
        }

        val modifier = c.j(
            d.f(SquareColorProvider(Modifier.a_5, false, routeOptionsHeaderSemantics, 1, null), 0.0f, 1, null),
            sheetMetrics(composer).headerContentPadding,
            sheetMetrics(composer).sectionTopPadding
        )
        val text = stringResource(R.string.haf_rmv_route_options_header, composer, 0)
        val style = typography(composer).headlineSmall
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
