/*
 * Factory functions create mutable state holders for ints, longs, floats, doubles and objects. A
 * lazily chosen frame clock and an error logger with a fixed tag are defined alongside them.
 */
package talnolor

import android.os.Looper
import android.util.Log
import androidx.compose.runtime.MutableLongState

// Uses the Android implementation when a main looper exists, else the fallback instance.
val channelFallback: Lazy<CoroutineInterceptor> = lazy {
    // The choice is made on first access only, and later reads reuse that instance.
    if (Looper.getMainLooper() != null) AndroidFrameClock else FrameClock.instance
}

fun mutableIntState(initial: Int): Snapshottable = IntValue(initial)
fun mutableLongState(initial: Long): MutableLongState = ParcelableTimestamp(initial)
fun mutableFloatState(initial: Float): MutableFloatState = FloatValue(initial)
fun mutableDoubleState(initial: Double): MutableDoubleState = DoubleValue(initial)
fun mutableObjectState(value: Any?, policy: MutationPolicy): MutableObjectState = ObjectValue(value, policy)

fun logComposeError(message: String, e: Throwable) {
    Log.e("ComposeInternal", message, e)
}
