/*
 * postEvent called with the live data as its first argument (`postEvent(eventBus, state)`, in RssRepository and four
 * more files): the same as `liveData.postEvent(content)`.
 */
package de.talnolor.utils.livedata

import androidx.lifecycle.MutableLiveData

fun <T> postEvent(liveData: MutableLiveData<Event<T>>, content: T) = liveData.postEvent(content)
