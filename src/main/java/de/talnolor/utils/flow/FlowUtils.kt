/*
 * Turns SharedPreferences change callbacks into a cold flow. Each collector registers its own
 * listener, emits the current value, then suspends until that listener resumes it for the watched
 * key.
 */
package de.talnolor.utils.flow

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Creates a flow that emits values of a specific key in the [SharedPreferences].
 *
 * Example:
 *
 * private fun SharedPreferences.boolFlow(key: String) = sharedPreferencesFlow(key) {
 *    getBoolean(key, false)
 * }.distinctUntilChanged()
 */
fun <T : Any> SharedPreferences.sharedPreferencesFlow(preferenceKey: String, readPreference: SharedPreferences.() -> T) = flow {
    // Holds the coroutine waiting for the next change. getAndSet(null) resumes each suspension at
    // most once, and changes that arrive while nothing is waiting are dropped.
    val continuation = AtomicReference<Continuation<SharedPreferences>?>(null)
    val listener = OnSharedPreferenceChangeListener { sharedPreferences, key ->
        if (key == preferenceKey) {
            continuation.getAndSet(null)?.resume(sharedPreferences)
        }
    }
    try {
        registerOnSharedPreferenceChangeListener(listener)
        emit(readPreference())
        while (true) {
            val sharedPreferences = suspendCancellableCoroutine<SharedPreferences> { continuation.set(it) }
            // Only this re-read runs on the IO dispatcher; the first read runs in the collector's
            // context.
            emit(withContext(Dispatchers.IO) { sharedPreferences.readPreference() })
        }
    } finally {
        // Runs on cancellation or when collection ends, so the listener is removed.
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}
