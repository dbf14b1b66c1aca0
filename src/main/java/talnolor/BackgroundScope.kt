package talnolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A scope for background work that outlives the screen that starts it (a connection's reconstruction). */
object BackgroundScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.IO
}
