/*
 * Composable body that calls RouteOptionsSheetContent with key 115043766 and nine empty callbacks.
 * It skips the call when changed masked with 0xb equals 2 and composer.u() is true, and it wraps
 * the call in a trace section keyed 930592134 while tracing is active.
 */
package talnolor

import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Composer

internal val SheetContentLambda: (Composer, Int) -> Unit = { composer, changed ->
    if ((changed and 0xb) == 2 && composer.u()) {
        composer.B()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(930592134, changed, -1, "de.talnolor.rmv.planner.options.ComposableSingletons\$RmvRouteOptionsBottomSheetKt.lambda-4.<anonymous> (RmvRouteOptionsBottomSheet.kt:340)")
        }

        RouteOptionsSheetContent(115043766, composer, {}, {}, {}, {}, {}, {}, {}, {}, {})

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
