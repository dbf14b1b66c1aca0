/*
 * Registers a push subscription from a coroutine scope and reports its progress to a callback.
 * update launches on the main dispatcher and hands the work to the shared runner. Inside it,
 * onStart is called, the subscription is registered on the IO dispatcher, and then onSuccess or
 * onError is called with a message.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.PushException
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.concurrency.ControlledRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class PushAboUpdater(
    val context: Context,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Secondary constructor that binds the work to the lifecycle scope of the given owner.
     */
    constructor(context: Context, lifecycleOwner: LifecycleOwner) : this(
        context,
        lifecycleOwner.lifecycleScope
    )

    val runner = ControlledRunner<Unit>()

    fun update(abo: PushAbo, callback: PushAboCallback) {
        coroutineScope.launch(Dispatchers.Main) {
            // onStart, onSuccess and onError run on the main dispatcher; only the registration
            // itself switches to IO.
            runner.cancelPreviousThenRun {
                callback.onStart()
                try {
                    register(abo)
                    callback.onSuccess()
                } catch (e: Exception) {
                    // Cancellation is rethrown, so it is never reported to the callback as an
                    // error.
                    if (e is CancellationException) {
                        throw e
                    } else {
                        callback.onError(
                            when {
                                e is PushException -> e.errorMessage
                                ErrorUtils.isUserFacing(e) -> ErrorMessageFormatter
                                    .formatErrorForOutput(context, e)
                                else -> context.getString(de.talnolor.android.R.string.haf_error_push_unknown)
                            }
                        )
                    }
                }
            }

        }
    }

    private suspend fun register(abo: PushAbo) {
        // an existing connection abo is no longer a navigation abo
        if (!TextUtils.isEmpty(abo.id) && abo is ConnectionPushAbo) {
            abo.isNavigationAbo = false
        }
        withContext(Dispatchers.IO) {
            PushAboRegistration(this@PushAboUpdater, abo).register(PushRepository.instance)
        }
    }
}
