package talnolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A scope that lives as long as the app, for work that must outlast the screen that starts it
 * (`AppCoroutineScope.launch { ... }`, `AppCoroutineScope.scope`).
 */
object AppCoroutineScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    val scope: CoroutineScope get() = this
}
