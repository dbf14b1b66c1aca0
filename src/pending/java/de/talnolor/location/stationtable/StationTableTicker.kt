/*
 * Refreshes station table entries at the start of every wall-clock minute while the lifecycle
 * lives. A background coroutine sleeps until the next minute boundary, then on the main thread
 * updates each entry item and marks it changed; an observer cancels that coroutine on destroy.
 */
package de.talnolor.location.stationtable

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import de.talnolor.utils.DateTimeUtils
import talnolor.StationTableAdapter
import talnolor.StationTableEntryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun StationTableAdapter.startTicking(lifecycle: Lifecycle) {
    lifecycle.coroutineScope.launchWhenCreated {
        val job = launch(Dispatchers.Default) {
            // The remainder of the current minute, e.g. 12,345 ms past a minute gives a 47,655 ms
            // wait, so ticks align to minute starts.
            delay(60_000L - (DateTimeUtils.getCurrentTimeMillis() % 60_000L))
            @Suppress("InfiniteLoopStatement") // Should be terminated by coroutine scope
            while (true) {
                // Item updates and change notifications run only on the main thread.
                withContext(Dispatchers.Main) {
                    val itemCount = itemCount
                    for (i in 0 until itemCount) {
                        val item = getItem(i)
                        if (item is StationTableEntryItem) {
                            item.update()
                            notifyItemChanged(i)
                        }
                    }
                }
                delay(60_000L - (DateTimeUtils.getCurrentTimeMillis() % 60_000L))
            }
        }
        // Cancel the ticker when the lifecycle is destroyed
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Cancelling stops the loop, then the observer unregisters itself.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    job.cancel()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
