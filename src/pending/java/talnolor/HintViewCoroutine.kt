/*
 * Adds a notification view for a text to a map hint container and later takes it down through
 * RemoveHintViewCoroutine.
 */
package talnolor

import android.content.Context
import android.view.View
import de.talnolor.maps.view.MapHintContainerView
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HintViewCoroutine(private val view: MapHintContainerView, private val text: CharSequence) {
    // Shows the hint for five seconds, then removes it again.
    suspend fun run() {
        val ctx: Context = view.context
        // If the container creates no view for the text, nothing is added or removed.
        val hint: View = view.createNotificationView(ctx, text) ?: return

        try {
            view.addView(hint)
            delay(5000L)
        } finally {
            // Removal sits in finally under NonCancellable on DispatcherHolder, so the hint is
            // also removed when cancelled during the delay.
            withContext(NonCancellable + DispatcherHolder) { RemoveHintViewCoroutine(view, text, hint).run() }
        }
    }
}
