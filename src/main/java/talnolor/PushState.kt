package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * One removal of the user's push subscriptions (the settings' push entry): it runs in [scope], whose [job] ends with the
 * owner's lifecycle or when cancelled (the loading dialog's dismiss), through the [PushSyncManager] reset
 * [runPushSubscriptionSync].
 */
class PushState(context: Context, lifecycleOwner: LifecycleOwner) {
    val job = Job(lifecycleOwner.lifecycleScope.coroutineContext[Job])
    val scope = CoroutineScope(lifecycleOwner.lifecycleScope.coroutineContext + job)
    private val syncManager = PushSyncManager(context, scope)

    suspend fun removePushSubscriptions(listener: PushListener) = runPushSubscriptionSync(listener, syncManager)
}
