package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes this [LiveData] as a [State] that starts with its current value.
 */
@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> {
    // While nothing has been set, value is null, so the state then starts at null.
    return observeAsStateWithInitial(value)
}

/**
 * Observes this [LiveData] as a [State] that starts with [initialState] while the [LiveData] has no value yet.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <R, T : R> LiveData<T>.observeAsStateWithInitial(initialState: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Not keyed, so the initial value is read only on first composition.
    val state = remember {
        mutableStateOf(
            if (isInitialized) this.value as T else initialState
        )
    }
    // Re-observes when the LiveData or lifecycle owner changes; the returned result removes the
    // previous observer.
    DisposableEffect(this, lifecycleOwner) {
        val observer = StateObserver(state)
        observe(lifecycleOwner, observer)
        LiveDataObserverDisposable(this@observeAsStateWithInitial, observer)
    }
    return state
}
