@file:JvmName("EventKt")

package de.talnolor.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Starts listening to the Event in a LiveData and forwards the content to the Observer.
 * The content is only peeked, so the event is not consumed.
 * Returns the used internal observer in case you want to remove it later.
 */
fun <T> LiveData<Event<T>>.observeContent(lifecycleOwner: LifecycleOwner, observer: Observer<T>): Observer<Event<T>> {
    // Peeking leaves the event unconsumed, so observers using consume in any scope still receive
    // it.
    val obs = Observer<Event<T>> { event ->
        event?.peek()?.let {
            observer.onChanged(it)
        }
    }
    observe(lifecycleOwner, obs)
    return obs
}

/**
 * Starts listening to the Event in a LiveData and forwards the content to the Observer,
 * as long as the event has not been consumed yet in the given [scope].
 * Returns the used internal observer in case you want to remove it later.
 */
@JvmOverloads
fun <T> LiveData<Event<T>>.observeEvent(lifecycleOwner: LifecycleOwner, scope: String = "", observer: Observer<T>): Observer<Event<T>> {
    val obs = Observer<Event<T>> { event ->
        event?.consume(scope)?.let {
            observer.onChanged(it)
        }
    }
    observe(lifecycleOwner, obs)
    return obs
}

/**
 * Like [observeEvent], but the observer is removed from the [LiveData] after content
 * satisfying the [condition] has been delivered.
 */
@JvmOverloads
fun <T> LiveData<Event<T>>.observeEventUntil(lifecycleOwner: LifecycleOwner, scope: String = "", condition: (T) -> Boolean, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<Event<T>> {
        override fun onChanged(event: Event<T>) {
            event?.consume(scope)?.let {
                observer.onChanged(it)
                // The condition is checked after delivery, so the content that ends observation is
                // still delivered.
                if (condition(it)) removeObserver(this)
            }
        }
    })
}

/**
 * Consumes the current event for the given [scope] and delivers only the content of the next
 * event, then stops observing.
 */
@JvmOverloads
fun <T> LiveData<Event<T>>.observeNextEvent(lifecycleOwner: LifecycleOwner, scope: String = "", observer: Observer<T>) {
    // The event already held is consumed first, so the value LiveData replays to a new observer is
    // dropped and only a later event is delivered.
    value?.consume(scope)
    observe(lifecycleOwner, object : Observer<Event<T>> {
        override fun onChanged(event: Event<T>) {
            event?.consume(scope)?.let {
                // Removed before delivery, so an event set from inside the observer cannot reach
                // this one-shot observer again.
                removeObserver(this)
                observer.onChanged(it)
            }
        }
    })
}

/**
 * Fire a new Event in this [MutableLiveData].
 */
fun MutableLiveData<Event<Unit>>.postEvent() {
    // postValue hands off to the main thread; if several posts happen before it runs, only the
    // last event is delivered.
    postValue(Event(Unit))
}

/**
 * Fire a new Event with the given [content] in this [MutableLiveData].
 */
fun <T> MutableLiveData<Event<T>>.postEvent(content: T) {
    postValue(Event(content))
}

/**
 * Fire a new Event in this [MutableLiveData].
 */
fun MutableLiveData<Event<Unit>>.setEvent() {
    // setValue must run on the main thread and delivers to active observers immediately.
    value = Event(Unit)
}

/**
 * Fire a new Event with the given [content] in this [MutableLiveData].
 */
fun <T> MutableLiveData<Event<T>>.setEvent(content: T) {
    value = Event(content)
}
