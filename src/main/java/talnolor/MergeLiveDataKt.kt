/*
 * Combines four LiveData sources into one MediatorLiveData, plus a helper that re-sets a
 * MutableLiveData value after running a block on it. Whenever any source emits, its observer reads
 * the other three sources' current values. If all three are non-null, it stores the result of map;
 * otherwise it stores null. The result therefore recomputes on every emission from any source and
 * falls back to null until the other sources hold values.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T1, T2, T3, T4, R> mergeFourSources(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    source4: MutableLiveData<T4>,
    map: (data1: T1?, data2: T2?, data3: T3?, data4: T4?) -> R?
): MediatorLiveData<R> {
    // The result is assigned through value, so every source emission must arrive on the main
    // thread.
    val result = MediatorLiveData<R>()

    // The emitted value is passed to map as it without a null check, so map can receive null for
    // the source that fired; only the other three are required to be non-null.
    result.addSource(source1) {
        val data2ActivateFirst = source2.value
        val data3ActivateSecond = source3.value
        val data4 = source4.value
        if (data2ActivateFirst != null && data3ActivateSecond != null && data4 != null) {
            result.value = map.invoke(it, data2ActivateFirst, data3ActivateSecond, data4)
        } else {
            result.value = null
        }
    }

    result.addSource(source2) {
        val data1 = source1.value
        // Here data2 holds source3's value and data3 holds source4's, matching the argument order
        // passed to map below.
        val data2 = source3.value
        val data3 = source4.value
        if (data1 != null && data2 != null && data3 != null) {
            result.value = map.invoke(data1, it, data2, data3)
        } else {
            result.value = null
        }
    }

    result.addSource(source3) {
        val data1 = source1.value
        val data2 = source2.value
        val data3 = source4.value
        if (data1 != null && data2 != null && data3 != null) {
            result.value = map.invoke(data1, data2, it, data3)
        } else {
            result.value = null
        }
    }

    result.addSource(source4) {
        val data1 = source1.value
        val data2 = source2.value
        val data3 = source3.value
        if (data1 != null && data2 != null && data3 != null) {
            result.value = map.invoke(data1, data2, data3, it)
        } else {
            result.value = null
        }
    }

    return result
}

/**
 * Executes [block] only if a value is present.
 * Sets the value again afterwards, so observers are notified.
 */
inline fun <T> MutableLiveData<T?>.applyIfPresent(block: (T) -> Unit) {
    // When value is null, block is skipped but null is still assigned, and that assignment still
    // dispatches to observers.
    value = value?.also(block)
}
