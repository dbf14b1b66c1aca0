package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Adds eight sources to the [MediatorLiveData].
 *
 * [onChanged] will be called when any of the sources change. Each call will have all sources
 * values, no matter which source changed.
 */
fun <T1, T2, T3, T4, T5, T6, T7, T8, R> MediatorLiveData<R>.addEightSources(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    source4: LiveData<T4>,
    source5: LiveData<T5>,
    source6: LiveData<T6>,
    source7: LiveData<T7>,
    source8: LiveData<T8>,
    onChanged: (MediatorLiveData<R>, T1?, T2?, T3?, T4?, T5?, T6?, T7?, T8?) -> Unit
) {
    // MediatorLiveData.addSource throws if the same LiveData was already added with a different
    // observer, so passing one LiveData as two of these sources fails. Sources that have not
    // emitted yet are passed as null.
    addSource(source1) {
        onChanged(this, it, source2.value, source3.value, source4.value, source5.value, source6.value, source7.value, source8.value)
    }
    addSource(source2) {
        onChanged(this, source1.value, it, source3.value, source4.value, source5.value, source6.value, source7.value, source8.value)
    }
    addSource(source3) {
        onChanged(this, source1.value, source2.value, it, source4.value, source5.value, source6.value, source7.value, source8.value)
    }
    addSource(source4) {
        onChanged(this, source1.value, source2.value, source3.value, it, source5.value, source6.value, source7.value, source8.value)
    }
    addSource(source5) {
        onChanged(this, source1.value, source2.value, source3.value, source4.value, it, source6.value, source7.value, source8.value)
    }
    addSource(source6) {
        onChanged(this, source1.value, source2.value, source3.value, source4.value, source5.value, it, source7.value, source8.value)
    }
    addSource(source7) {
        onChanged(this, source1.value, source2.value, source3.value, source4.value, source5.value, source6.value, it, source8.value)
    }
    addSource(source8) {
        onChanged(this, source1.value, source2.value, source3.value, source4.value, source5.value, source6.value, source7.value, it)
    }
}

/**
 * Adds four sources to the [MediatorLiveData].
 *
 * [onChanged] will be called when any of the sources change. Each call will have all sources
 * values, no matter which source changed.
 */
fun <T1, T2, T3, T4, R> MediatorLiveData<R>.addFourSources(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    source4: LiveData<T4>,
    onChanged: (MediatorLiveData<R>, T1?, T2?, T3?, T4?) -> Unit
) = apply {
    // apply returns the mediator itself, so calls can be chained after construction.
    addFourSourcesImpl(source1, source2, source3, source4, onChanged = onChanged)
}

fun <T1, T2, T3, T4, R> MediatorLiveData<R>.addFourSourcesImpl(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    source4: LiveData<T4>,
    onChanged: (MediatorLiveData<R>, T1?, T2?, T3?, T4?) -> Unit
) {
    // When the mediator becomes active, every source that holds a value dispatches it, so
    // onChanged may run once per source, up to four times in a row.
    addSource(source1) { onChanged(this, it, source2.value, source3.value, source4.value) }
    addSource(source2) { onChanged(this, source1.value, it, source3.value, source4.value) }
    addSource(source3) { onChanged(this, source1.value, source2.value, it, source4.value) }
    addSource(source4) { onChanged(this, source1.value, source2.value, source3.value, it) }
}

/**
 * Adds three sources to the [MediatorLiveData].
 *
 * [onChanged] will be called when any of the sources change. Each call will have all sources
 * values, no matter which source changed.
 */
@Suppress("unused")
fun <T1, T2, T3, R> MediatorLiveData<R>.addThreeSources(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    onChanged: (MediatorLiveData<R>, T1?, T2?, T3?) -> Unit
) = apply {
    addThreeSourcesImpl(source1, source2, source3, onChanged)
}

/**
 * Adds three sources to the [MediatorLiveData].
 *
 * [onChanged] will be called when ALL sources are NOT NULL AND any of the sources change. Each
 * call will have all sources values that are NOT NULL, no matter which source changed.
 */
fun <T1, T2, T3, R> MediatorLiveData<R>.addThreeNonNullSources(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    onChanged: (MediatorLiveData<R>, T1, T2, T3) -> Unit
) = apply {
    addThreeSourcesImpl(source1, source2, source3) { mediator, v1, v2, v3 ->
        if (v1 != null && v2 != null && v3 != null)
            onChanged(mediator, v1, v2, v3)
    }
}

fun <T1, T2, T3, R> MediatorLiveData<R>.addThreeSourcesImpl(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    source3: LiveData<T3>,
    onChanged: (MediatorLiveData<R>, T1?, T2?, T3?) -> Unit
) {
    addSource(source1) { onChanged(this, it, source2.value, source3.value) }
    addSource(source2) { onChanged(this, source1.value, it, source3.value) }
    addSource(source3) { onChanged(this, source1.value, source2.value, it) }
}

/**
 * Adds two sources to the [MediatorLiveData].
 *
 * [onChanged] will be called when any of the sources change. Each call will have all sources
 * values, no matter which source changed.
 */
@Suppress("unused")
fun <T1, T2, R> MediatorLiveData<R>.addTwoSources(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    onChanged: (MediatorLiveData<R>, T1?, T2?) -> Unit
) = apply {
    addTwoSourcesImpl(source1, source2, onChanged)
}

/**
 * Adds two sources to the [MediatorLiveData].
 *
 * [onChanged] will be called when ALL sources are NOT NULL AND any of the sources change. Each
 * call will have all sources values that are NOT NULL, no matter which source changed.
 */
fun <T1, T2, R> MediatorLiveData<R>.addTwoNonNullSources(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    onChanged: (MediatorLiveData<R>, T1, T2) -> Unit
) = apply {
    addTwoSourcesImpl(source1, source2) { mediator, v1, v2 ->
        if (v1 != null && v2 != null)
            onChanged(mediator, v1, v2)
    }
}

fun <T1, T2, R> MediatorLiveData<R>.addTwoSourcesImpl(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    onChanged: (MediatorLiveData<R>, T1?, T2?) -> Unit
) {
    addSource(source1) { onChanged(this, it, source2.value) }
    addSource(source2) { onChanged(this, source1.value, it) }
}

/**
 * Adds a NON-NULL [source] to the [MediatorLiveData].
 *
 * That is, while the source returns non-null data [onChanged] will be called.
 */
fun <T> MediatorLiveData<T?>.addNonNullSource(
    source: LiveData<T?>,
    onChanged: (MediatorLiveData<T?>, T) -> Unit
): MediatorLiveData<T?> = apply {
    // A null from the source is dropped, so the mediator keeps whatever value it last held.
    addSource(source) { if (it != null) onChanged(this, it) }
}

/**
 * Adds a [source] to the [MediatorLiveData].
 *
 * [onChanged] will be called whenever the source changes.
 */
fun <T> MediatorLiveData<T?>.addSource(source: LiveData<T?>, onChanged: (MediatorLiveData<T?>, T?) -> Unit) =
    apply {
        // The inner addSource call resolves to the member function, because members win over
        // extensions, so this does not recurse into itself.
        addSource(source) { onChanged(this, it) }
    }

/**
 * Observes [liveData] according to this fragment's view lifecycle.
 */
fun <T> Fragment.observeInViewLifecycle(
    liveData: LiveData<T>,
    handler: (T) -> Unit
) {
    // viewLifecycleOwner is only available between onCreateView and onDestroyView, so call this
    // from onViewCreated or later.
    liveData.observe(viewLifecycleOwner, handler)
}

/**
 * Observes [liveData] according to [fragment]'s view lifecycle (the form the refund screen calls
 * with named arguments).
 */
@JvmName("observeInViewLifecycleOf")
fun <T> observeInViewLifecycle(fragment: Fragment, liveData: LiveData<T>, doOnChanged: (T) -> Unit) =
    fragment.observeInViewLifecycle(liveData, doOnChanged)

/**
 * Observes [source1] and [source2] combined according to this fragment's view lifecycle.
 * [handler] is only called while both values are non-null.
 */
@Suppress("unused")
fun <T1, T2> Fragment.observeMergedInViewLifecycle(
    source1: LiveData<T1>,
    source2: LiveData<T2>,
    handler: (T1?, T2?) -> Unit
) {
    // The mediator never gets a value of its own. It exists only to combine the two sources and
    // trigger the handler.
    val data = MediatorLiveData<Unit>().addTwoNonNullSources(source1, source2) { _, v1, v2 ->
        handler(v1, v2)
    }
    // The empty observer is what makes this work: a MediatorLiveData only listens to its sources
    // while it has an active observer, so without it the handler would never run.
    observeInViewLifecycle(data) {}
}
