package talnolor

import de.talnolor.data.push.PushRepository

// Coroutine body that reads the flag of the push repository's store
val pushTokenLoader: suspend u01.() -> Boolean = {
    PushRepository.instance.store.getFlag()
}
