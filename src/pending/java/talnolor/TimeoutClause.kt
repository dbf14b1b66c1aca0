/*
 * Select clause that fires after timeMillis. A time of zero or less selects at once during
 * registration. Otherwise a timer started through the context's delay calls trySelect, and the
 * timer is disposed when the select completes.
 */
package talnolor

class TimeoutClause(private val timeMillis: Long) {

    @Suppress("UNCHECKED_CAST")
    fun asSelectClause(): SelectClause = SlotSpec(
        this,
        TimeoutClause::register as (Any, SelectInstance<*>, Any?) -> Unit
    )

    private fun register(select: SelectInstance<*>, param: Any?) {
        if (timeMillis <= 0) {
            select.selectInRegistrationPhase(Unit)
        } else {
            val action = Runnable {
                select.trySelect(this@TimeoutClause, Unit)
            }
            select as SelectImplementation<*>
            val context = select.context

            select.disposeOnCompletion(context.delay.invokeOnTimeout(timeMillis, action, context))
        }
    }
}
