/*
 * When invoked, passes TimeType.In15Min and currentValue(item) for the connection and stop pair to
 * the callback.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.Stop

class FifteenMinuteReminderLambda(
    private val callback: (TimeType, Long) -> Unit,
    private val item: ValueHolder2<Connection, Stop>,
) : () -> Unit {
    override fun invoke() = callback(TimeType.In15Min, currentValue(item))
}
