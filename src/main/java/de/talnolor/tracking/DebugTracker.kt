/*
 * Turns tracking calls into TrackingEvent objects with a readable prefix and hands each one to
 * SendEventCoroutine, launched on a scope that uses the IO dispatcher. The scope exists only after
 * startSession runs with the tracking_logging_enable flag on. Before that, and after endSession
 * clears it, every call still builds its event but launches nothing.
 */
package de.talnolor.tracking

import android.content.Context
import de.talnolor.data.tracking.TrackingEvent
import de.talnolor.tracking.data.TrackingEntry
import talnolor.FeatureFlags
import talnolor.SendEventCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DebugTracker(val context: Context) : UsageTracker {
    private var coroutineScope: CoroutineScope? = null

    private fun sendEvent(prefix: String, entry: TrackingEntry?) {
        // A null entry gives just the prefix and empty params; e.g. name Home with params a=1 and
        // b=2 gives "SCREEN: Home" and "a=1;b=2".
        val event = TrackingEvent(
            prefix + entry?.name.orEmpty(),
            entry?.getParams()?.joinToString(";") { "${it.name}=${it.value}" } ?: ""
        )

        coroutineScope?.launch(block = SendEventCoroutine(this@DebugTracker, event))
    }

    override fun trackScreen(entry: TrackingEntry?) = sendEvent("SCREEN: ", entry)

    override fun trackEvent(entry: TrackingEntry?) = sendEvent("EVENT: ", entry)

    override fun startSession(entry: TrackingEntry?) {
        if (FeatureFlags.isEnabled("tracking_logging_enable")) {
            coroutineScope = CoroutineScope(Dispatchers.IO)
        }
        sendEvent("SESSION START: ", entry)
    }

    override fun endSession() {
        val event = TrackingEvent("SESSION END", "")
        // NonCancellable replaces the scope's job as parent, so the cancel below does not stop
        // this final send.
        coroutineScope?.launch(NonCancellable, block = SendEventCoroutine(this@DebugTracker, event))

        coroutineScope?.cancel()
        coroutineScope = null
    }

    override fun updateIdentity() {
        val event = TrackingEvent("ID UPDATED", "")
        coroutineScope?.launch(block = SendEventCoroutine(this@DebugTracker, event))
    }
}
