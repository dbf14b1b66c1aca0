/*
 * Compose effect result that removes one observer from its LiveData when the effect is disposed,
 * which stops further state updates.
 */
package talnolor

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataObserverDisposable<T>(
    private val liveData: LiveData<T>,
    private val observer: Observer<in T>
) : DisposableEffectResult {
    override fun dispose() = liveData.removeObserver(observer)
}
