/*
 * Runs as a priority task that, when executed, shows an alert with an OK button for each queued
 * title and content pair, then calls an overridable hook that does nothing by default.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.resources.Text
import de.talnolor.utils.concurrency.alert
import java.util.ArrayDeque
import java.util.Queue

open class AlertQueue(priority: Priority) : AbstractPriorityTask(priority) {

    val pending: Queue<AlertItem> = ArrayDeque()

    class AlertItem(val title: String, content: String) {
        val content: CharSequence = content
    }

    override suspend fun execute(context: ComponentContext) {
        runAlerts(context)
    }

    // shows the queued alerts one after another
    private suspend fun runAlerts(context: ComponentContext) {
        pending.forEach { item ->
            alert(
                context,
                Text.FromString(item.title),
                Text.FromString(item.content),
                positiveButton = Text.FromResource(R.string.haf_ok)
            )
        }

        // Called once per execute, after the loop, even when pending is empty.
        onQueueDrained(context)
    }

    open suspend fun onQueueDrained(context: ComponentContext) = Unit
}
