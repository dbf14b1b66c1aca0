package talnolor

import de.talnolor.data.push.PushRepository
import kotlinx.coroutines.CoroutineScope

// Coroutine body that reads the flag of the push repository's store
val pushTokenLoader: suspend CoroutineScope.() -> Boolean = {
    PushRepository.instance.store.getFlag()
}
