package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData
import talnolor.ViewModelProviderHelper

/*
 * The map layer settings the map screen and its settings sheet change, and the live data and scope helpers
 * MapViewModel calls.
 */

/** The user's layer settings of the map: whether the line network layer is shown. */
data class LayerSettings(val networkLayerVisible: Boolean = false)

/** Sets [value] unless it is already the current one, so observers are not told of a value they have. */
fun <T> MutableLiveData<T>.updateValue(value: T) {
    if (this.value != value) this.value = value
}

/** Sets [value] right away on the main thread, and posts it from any other thread. */
fun <T> MutableLiveData<T>.setValueSafe(value: T) {
    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) this.value = value else postValue(value)
}

/** Posts an event that carries no content. */
fun MutableLiveData<de.talnolor.utils.livedata.Event<Unit>>.postEmptyEvent() {
    postValue(de.talnolor.utils.livedata.Event(Unit))
}

/**
 * MapViewModel's form of [ViewModelProviderHelper.scopedOwner]: the store of the named scope, kept while [owner] (the
 * map screen, a fragment) lives in [activity].
 */
fun ViewModelProviderHelper.createScopedStoreOwner(
    activity: androidx.activity.ComponentActivity,
    owner: androidx.lifecycle.LifecycleOwner,
    scope: String,
): androidx.lifecycle.ViewModelStoreOwner =
    scopedOwner(activity as androidx.fragment.app.FragmentActivity, owner as androidx.fragment.app.Fragment, scope)
