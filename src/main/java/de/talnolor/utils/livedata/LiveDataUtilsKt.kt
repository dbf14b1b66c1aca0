@file:JvmName("LiveDataUtilsKt")

package de.talnolor.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Combines the values of both sources with [map] whenever one of them changes.
 */
fun <T1, T2, R> multiMapLiveData(
    source1: LiveData<T1>, source2: LiveData<T2>,
    map: (T1?, T2?) -> R?
): LiveData<R> {
    // The mediator only observes its sources while it has an active observer itself.
    val result = MediatorLiveData<R>()
    result.addSource(source1) {
        // The other source's value is null until it has emitted, so map must handle a missing
        // partner value.
        result.value = map(it, source2.value)
    }
    result.addSource(source2) {
        result.value = map(source1.value, it)
    }
    return result
}

/** [multiMapLiveData] of this and [other]. */
@JvmName("multiMapLiveDataWith")
fun <T1, T2, R> LiveData<T1>.multiMapLiveData(other: LiveData<T2>, map: (T1?, T2?) -> R?): LiveData<R> =
    multiMapLiveData(this, other, map)

/**
 * Combines the values of all three sources with [map] whenever one of them changes.
 */
fun <T1, T2, T3, R> multiMapLiveData(
    source1: LiveData<T1>, source2: LiveData<T2>, source3: LiveData<T3>,
    map: (T1?, T2?, T3?) -> R?
): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(source1) {
        // Each source emission recomputes the result once, using the current values of the other
        // two.
        result.value = map(it, source2.value, source3.value)
    }
    result.addSource(source2) {
        result.value = map(source1.value, it, source3.value)
    }
    result.addSource(source3) {
        result.value = map(source1.value, source2.value, it)
    }
    return result
}

/**
 * Returns a LiveData that will be true, if both this and the [other] LiveData are true.
 */
infix fun LiveData<Boolean>.and(other: LiveData<Boolean>) =
    multiMapLiveData(this, other) { b1, b2 ->
        b1 == true && b2 == true
    }


/**
 * Returns a LiveData that will be true, if either this or the [other] LiveData is true.
 */
infix fun LiveData<Boolean>.or(other: LiveData<Boolean>) =
    multiMapLiveData(this, other) { b1, b2 ->
        b1 == true || b2 == true
    }

/**
 * Observe the value in the LiveData only when it's not null, until the [lifecycleOwner] is destroyed. When this is
 * added to a view, consider using [getAsImmutable] to restrict editing of the LiveData by the attached view.
 * @see [observe]
 */
fun <T : Any> LiveData<T>.observeNonNull(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>
) {
    // Null values are skipped, so the observer only ever receives non-null values.
    observe(lifecycleOwner, Observer {
        it?.let { value -> observer.onChanged(value) }
    })
}

/**
 * This returns the same instance with a narrower type; a cast back still allows writes.
 */
fun <T : Any> MutableLiveData<T>.getAsImmutable(): LiveData<T> = this
