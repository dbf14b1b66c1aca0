package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData
import de.talnolor.utils.livedata.Event

/**
 * The callers' form of the posting helpers in LiveDataPosting.kt: they call them on `LiveDataPosting`, as Java calls
 * a file's functions.
 */
object LiveDataPosting {
    /** Posts a new content-less event to [data] on the main thread. */
    @JvmStatic
    fun postUnitEvent(data: MutableLiveData<Event<Unit>>) {
        data.postUnitEvent()
    }

    /** Sets [value] on [data] on the main thread (at once when called there). */
    @JvmStatic
    fun <T> postValue(data: MutableLiveData<T>, value: T) {
        data.postNow(value)
    }

    /** The expanding map's name for [postValue]. */
    @JvmStatic
    fun <T> update(data: MutableLiveData<T>, value: T) {
        data.postNow(value)
    }
}

/** The station table request screen's name for [LiveDataPosting] (`LiveDataUtils.update`). */
typealias LiveDataUtils = LiveDataPosting
