/*
 * Copies each LiveData emission into a Compose MutableState so that readers of the state
 * recompose.
 */
package talnolor

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer

class StateObserver<T>(val state: MutableState<T>) : Observer<T> {
    override fun onChanged(value: T) {
        state.value = value
    }
}
