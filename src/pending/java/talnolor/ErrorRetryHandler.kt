/*
 * Error callback that ignores the throwable and reloads data on the main dispatcher, blocking
 * until that is done.
 */
package talnolor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ErrorRetryHandler(private val viewModelHolder: ViewModelHolder) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        runBlocking(Dispatchers.Main.immediate) {
            viewModelHolder.getViewModel().loadNewData()
        }
    }
}
