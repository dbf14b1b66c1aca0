package talnolor

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The scope a push sync runs in when no screen owns it (the registration service's sync after a channel is
 * registered): the process's lifecycle scope, so the sync outlives the caller.
 */
object DefaultPushSyncConfig : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = ProcessLifecycleOwner.get().lifecycleScope.coroutineContext
}
