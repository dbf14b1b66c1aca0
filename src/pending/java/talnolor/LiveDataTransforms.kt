/*
 * Reimplements distinctUntilChanged, map and switchMap for LiveData<Any> on top of
 * MediatorLiveData.
 */
package talnolor

import androidx.lifecycle.LiveData

fun LiveData<Any>.distinctUntilChanged(): LiveData<Any> {
    val outputLiveData = MediatorLiveData<Any>()
    var firstTime = true

    // If the source already holds a value, it is copied at once and firstTime is cleared, so the
    // first source emission is then filtered like any later one.
    if (isInitialized) {
        outputLiveData.value = value
        firstTime = false
    }

    outputLiveData.addSource(this) { currentValue ->
        val currentOutputValue = outputLiveData.value
        // The first emission always passes. After that, a value passes only when it differs from
        // the current output: 5 following null passes, but 5 following 5 does not.
        if (
            firstTime ||
            currentOutputValue == null && currentValue != null ||
            currentOutputValue != null && currentOutputValue != currentValue
        ) {
            firstTime = false
            outputLiveData.value = currentValue
        }
    }

    return outputLiveData
}

fun LiveData<Any>.map(transform: Function1<Any, Any>): LiveData<Any> {
    val result = MediatorLiveData<Any>()
    result.addSource(this) { x -> result.value = transform(x) }
    return result
}

fun LiveData<Any>.switchMap(transform: Function1<Any, LiveData<Any>>): LiveData<Any> {
    val result = MediatorLiveData<Any>()
    val liveDataObserver = object : Observer<Any> {
        private var mSource: LiveData<Any>? = null
        override fun onChanged(x: Any) {
            val newLiveData = transform(x)
            // Returning the same LiveData keeps the existing subscription; otherwise the old
            // source is detached before the new one is attached.
            if (mSource === newLiveData) {
                return
            }
            mSource?.let { result.removeSource(it) }
            mSource = newLiveData
            mSource?.let { result.addSource(it) { y -> result.value = y } }
        }
    }
    result.addSource(this, liveDataObserver)
    return result
}
