/*
 * Lets a plain function act as an Observer2, forwarding each changed value to it.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import talnolor.Observer2
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer2<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two adapters are equal when their wrapped functions are equal, and hashCode uses the same
     * delegate so both stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer2<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
