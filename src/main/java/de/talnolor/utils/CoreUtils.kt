package de.talnolor.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlin.time.Duration

/** Runs the [action] on an IO thread, while it stops automatically when the activity/fragment is no longer active **/
@JvmName("async")
fun asyncDoNotUseInKotlin(lifecycleOwner: LifecycleOwner, action: Runnable): Job =
    lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        // The Runnable has no suspension points, so lifecycle cancellation only stops it before it
        // starts. Once running, it completes.
        action.run()
    }

/** Calls the [callback] on a Main thread, while it stops automatically when the activity/fragment is no longer active **/
@JvmName("awaitDeferred")
fun <T> dont_use_me_in_kotlin(deferredHolder: Deferred<T>, callback: DeferredCallback<T>, lifecycleOwner: LifecycleOwner): Job =
    lifecycleOwner.lifecycleScope.launch {
        // Cancelling this job stops the waiting but not the Deferred itself. If the Deferred
        // fails, await rethrows and the callback is skipped.
        callback.run(deferredHolder.await())
    }

/** let [action] run up to [maxTries] times, waiting [delayDuration] between the tries, and returns true as soon as it is true.
 * The [action] runs at least once. If the [action] is never true returns false.
 */
suspend fun doTillItsTrue(maxTries: Int, delayDuration: Duration, action: suspend () -> Boolean): Boolean {
    var tries = 1
    while (!action()) {
        // With maxTries 3 the action runs at most three times with two delays between them. A
        // maxTries of 1 or less still runs it exactly once.
        if (tries++ >= maxTries) {
            return false
        }
        delay(delayDuration)
    }
    return true
}

fun Boolean?.isItTrue(): Boolean {
    return this == true
}

fun Int.toStringWithLeadingZeros(length: Int): String {
    // Longer numbers are not truncated, so 7 with length 3 gives "007" and 1234 gives "1234".
    return toString().padStart(length, '0')
}

fun safeUnbox(integer: Int?, default: Int): Int {
    return integer ?: default
}

/**
 * This function returns null if one of the given parameter is null or the result of the run
 */
@OptIn(ExperimentalContracts::class)
inline fun <T1, T2, R> withNonNulls(nullable1: T1?, nullable2: T2?, block: (T1, T2) -> R): R? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    return if (nullable1 != null && nullable2 != null) {
        block(nullable1, nullable2)
    } else {
        null
    }
}

/**
 * This function returns null if one of the given parameter is null or the result of the run
 */
@OptIn(ExperimentalContracts::class)
inline fun <T1, T2, T3, R> withNonNulls(nullable1: T1?, nullable2: T2?, nullable3: T3?, block: (T1, T2, T3) -> R): R? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    return if (nullable1 != null && nullable2 != null && nullable3 != null) {
        block(nullable1, nullable2, nullable3)
    } else {
        null
    }
}

/** Collects the latest values of [flow] with [action] while the view of the fragment is at least started */
inline fun <T> Fragment.collectWhenStarted(
    flow: Flow<T>,
    crossinline action: suspend (T) -> Unit
) {
    repeatOnViewLifecycle {
        // A new value cancels a still-running action for the previous one.
        flow.collectLatest { action(it) }
    }
}

inline fun Fragment.repeatOnViewLifecycle(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline block: suspend CoroutineScope.() -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // The block is cancelled when the view drops below state and restarted when it reaches it
        // again. The outer launch ends with the view.
        viewLifecycleOwner.repeatOnLifecycle(state) {
            block()
        }
    }
}

fun JSONObject.getStringOrNull(key: String): String? {
    return try {
        // A missing key or a value of the wrong type gives null instead of an exception.
        getString(key)
    } catch (_: JSONException) {
        null
    }
}

fun JSONObject.getIntOrNull(key: String): Int? {
    return try {
        getInt(key)
    } catch (_: JSONException) {
        null
    }
}

fun JSONObject.getDoubleOrNull(key: String): Double? {
    return try {
        getDouble(key)
    } catch (_: JSONException) {
        null
    }
}
