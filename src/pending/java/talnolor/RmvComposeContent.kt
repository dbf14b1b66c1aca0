/*
 * Composable content lambda that renders a ComposeScreen with the composer and a changed value of
 * 0. It skips the whole group when the incoming changed flags masked with 11 equal 2 and the
 * composer allows skipping. Otherwise it renders between optional trace events and always returns
 * Unit.
 */
package talnolor

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class RmvComposeContent(val content: ComposeScreen) : Lambda<Any?>(2), Callback2 {

    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = (second as Number).toInt()
        if ((changed and 11) != 2 || !composer.canSkip()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -866378002, changed, -1, "de.talnolor.rmv.ui.RmvComposeFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous> (RmvComposeFragment.kt:31)"
                )
            }
            this.content.render(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return UnitValue.INSTANCE
    }
}
