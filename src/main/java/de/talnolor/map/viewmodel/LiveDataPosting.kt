/*
 * Extensions that set LiveData values on the UI thread, wrapping event payloads in Event.
 */
package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData
import de.talnolor.utils.AppUtils
import de.talnolor.utils.livedata.Event

internal fun MutableLiveData<Event<Unit>>.postUnitEvent() {
    postEventNow(Unit)
}

internal fun <T : Any?> MutableLiveData<Event<T>>.postEventNow(event: T) {
    AppUtils.runOnUiThread { setEventValue(event) }
}

/**
 * Wraps the payload in a new Event; assigning value needs the main thread, hence runOnUiThread
 * above.
 */
internal fun <T : Any?> MutableLiveData<Event<T>>.setEventValue(event: T) {
    value = Event(event)
}

internal fun <T : Any?> MutableLiveData<T>.postNow(newValue: T) {
    AppUtils.runOnUiThread { setPlainValue(newValue) }
}

internal fun <T : Any?> MutableLiveData<T>.setPlainValue(newValue: T) {
    value = newValue
}
