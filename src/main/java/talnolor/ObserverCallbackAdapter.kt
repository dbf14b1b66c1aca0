/*
 * Adapts a lambda to a LiveData Observer by forwarding each value.
 */
package talnolor

import androidx.lifecycle.Observer

class ObserverCallbackAdapter<T>(
    private val callback: (T) -> Unit
) : Observer<T> {

    override fun onChanged(value: T) {
        callback(value)
    }
}
