/*
 * Combines several LiveData sources into one callback and ties such callbacks to a Fragment's view
 * lifecycle. The addSources overloads register one observer per source on a MediatorLiveData. Each
 * observer passes the value that just arrived, plus the current values of the other sources. The
 * adding variants wrap these and return the same mediator for chaining, and their Required forms
 * skip any call where a value is null. observeAny and observeAll build a throwaway mediator from
 * these and observe it with the view lifecycle owner, so callbacks stop when the view is
 * destroyed.
 */
package com.miravex.rmv30.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/** View [MutableLiveData] as immutable [LiveData], so it cannot be accidentally written to. */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

/** View [MediatorLiveData] as immutable [LiveData], so it cannot be accidentally written to. */
fun <T> MediatorLiveData<T>.asLiveData(): LiveData<T> = this

/** Observe any changes made to [a] or [b]. */
fun <T, A, B> MediatorLiveData<T>.addSources(a: LiveData<A>, b: LiveData<B>,
    onChanged: (MediatorLiveData<T>, A?, B?) -> Unit) {
  // The changed source supplies its new value through it, while the other source is read through
  // value, which is null if it was never set. Example: a holds 5 and b changes to "y", so
  // onChanged receives (this, 5, "y"). Each lambda is a distinct observer, so passing the same
  // LiveData as both a and b makes addSource throw.
  addSource(a) { onChanged(this, it, b.value) }
  // Sources are observed only while the mediator has an active observer. On activation, each
  // source that already holds a value dispatches once, so onChanged can run several times in a
  // row.
  addSource(b) { onChanged(this, a.value, it) }
}

/** Observe any changes made to [a], [b] or [c]. */
fun <T, A, B, C> MediatorLiveData<T>.addSources(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>,
    onChanged: (MediatorLiveData<T>, A?, B?, C?) -> Unit) {
  // Only the argument in the changed source's position comes from it; all the others are snapshots
  // of value taken at the moment of the call.
  addSource(a) { onChanged(this, it, b.value, c.value) }
  addSource(b) { onChanged(this, a.value, it, c.value) }
  addSource(c) { onChanged(this, a.value, b.value, it) }
}

/** Observe any changes made to [a], [b], [c] or [d]. */
fun <T, A, B, C, D> MediatorLiveData<T>.addSources(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>,
    d: LiveData<D>, onChanged: (MediatorLiveData<T>, A?, B?, C?, D?) -> Unit) {
  addSource(a) { onChanged(this, it, b.value, c.value, d.value) }
  addSource(b) { onChanged(this, a.value, it, c.value, d.value) }
  addSource(c) { onChanged(this, a.value, b.value, it, d.value) }
  addSource(d) { onChanged(this, a.value, b.value, c.value, it) }
}

/** Observe any changes made to [a], [b] ... or [k]. */
fun <T, A, B, C, D, E, F, G, H, I, J, K> MediatorLiveData<T>.addSources(a: LiveData<A>,
    b: LiveData<B>, c: LiveData<C>, d: LiveData<D>, e: LiveData<E>, f: LiveData<F>, g: LiveData<G>,
    h: LiveData<H>, i: LiveData<I>, j: LiveData<J>, k: LiveData<K>,
    onChanged: (MediatorLiveData<T>, A?, B?, C?, D?, E?, F?, G?, H?, I?, J?, K?) -> Unit) {
  // Each of the eleven observers puts it at its own source's position, which keeps argument order
  // aligned with the type parameters.
  addSource(a) { onChanged(this, it, b.value, c.value, d.value, e.value, f.value, g.value,
      h.value, i.value, j.value, k.value) }
  addSource(b) { onChanged(this, a.value, it, c.value, d.value, e.value, f.value, g.value,
      h.value, i.value, j.value, k.value) }
  addSource(c) { onChanged(this, a.value, b.value, it, d.value, e.value, f.value, g.value,
      h.value, i.value, j.value, k.value) }
  addSource(d) { onChanged(this, a.value, b.value, c.value, it, e.value, f.value, g.value,
      h.value, i.value, j.value, k.value) }
  addSource(e) { onChanged(this, a.value, b.value, c.value, d.value, it, f.value, g.value,
      h.value, i.value, j.value, k.value) }
  addSource(f) { onChanged(this, a.value, b.value, c.value, d.value, e.value, it, g.value,
      h.value, i.value, j.value, k.value) }
  addSource(g) { onChanged(this, a.value, b.value, c.value, d.value, e.value, f.value, it,
      h.value, i.value, j.value, k.value) }
  addSource(h) { onChanged(this, a.value, b.value, c.value, d.value, e.value, f.value, g.value,
      it, i.value, j.value, k.value) }
  addSource(i) { onChanged(this, a.value, b.value, c.value, d.value, e.value, f.value, g.value,
      h.value, it, j.value, k.value) }
  addSource(j) { onChanged(this, a.value, b.value, c.value, d.value, e.value, f.value, g.value,
      h.value, i.value, it, k.value) }
  addSource(k) { onChanged(this, a.value, b.value, c.value, d.value, e.value, f.value, g.value,
      h.value, i.value, j.value, it) }
}

/** Observe changes made to [a], by adding the new source, and return itself. */
fun <T, A> MediatorLiveData<T>.addingSource(a: LiveData<A>,
    onChanged: (MediatorLiveData<T>, A?) -> Unit): MediatorLiveData<T> {
  // No null filter is applied here, so onChanged can receive null, unlike in addingRequiredSource.
  addSource(a) { onChanged(this, it) }
  return this
}

/** Observe non-null values of [a], by adding the new source, and return itself. */
fun <T, A> MediatorLiveData<T>.addingRequiredSource(a: LiveData<A>,
    onChanged: (MediatorLiveData<T>, A) -> Unit): MediatorLiveData<T> {
  // A null emitted by a is dropped: onChanged is not called, and the mediator keeps whatever value
  // it had.
  addSource(a) { if (it != null) onChanged(this, it) }
  return this
}

/** Observe changes made to [a] or [b], by linking the new sources, and return itself. */
fun <T, A, B> MediatorLiveData<T>.addingSources(a: LiveData<A>, b: LiveData<B>,
    onChanged: (MediatorLiveData<T>, A?, B?) -> Unit): MediatorLiveData<T> {
  // Delegates to addSources so the per-source wiring stays in one place.
  addSources(a, b, onChanged); return this
}

/** Observe changes made to [a] and [b], by linking the new sources, and return itself. */
fun <T, A, B> MediatorLiveData<T>.addingRequiredSources(a: LiveData<A>, b: LiveData<B>,
    onChanged: (MediatorLiveData<T>, A, B) -> Unit): MediatorLiveData<T> {
  // Every value is checked, so one unset or null source blocks the call. Example: a holds 1 and b
  // is unset, so nothing runs. Once b gets 2, onChanged receives (1, 2). If a later becomes null,
  // calls stop until it is non-null again.
  addSources(a, b) { mLive, valA, valB -> if (valA != null && valB != null)
      onChanged(mLive, valA, valB) }
  return this
}

/** Observe changes made to [a], [b] or [c], by linking these sources, and return itself. */
fun <T, A, B, C> MediatorLiveData<T>.addingSources(a: LiveData<A>, b: LiveData<B>,
    c: LiveData<C>, onChanged: (MediatorLiveData<T>, A?, B?, C?) -> Unit): MediatorLiveData<T> {
  addSources(a, b, c, onChanged); return this
}

/** Observe changes made to all sources, by linking these sources, and return itself. */
fun <T, A, B, C> MediatorLiveData<T>.addingRequiredSources(a: LiveData<A>, b: LiveData<B>,
    c: LiveData<C>, onChanged: (MediatorLiveData<T>, A, B, C) -> Unit): MediatorLiveData<T> {
  // Applies the same all-non-null rule to three values.
  addSources(a, b, c) { mLive, valA, valB, valC -> if (valA != null && valB != null && valC != null)
      onChanged(mLive, valA, valB, valC) }
  return this
}

/** Observe changes made to [a], [b], [c] or [d], by linking these sources, and return this. */
fun <T, A, B, C, D> MediatorLiveData<T>.addingSources(a: LiveData<A>, b: LiveData<B>,
    c: LiveData<C>, d: LiveData<D>, onChanged: (MediatorLiveData<T>, A?, B?, C?, D?) -> Unit):
    MediatorLiveData<T> {
  addSources(a, b, c, d, onChanged); return this
}

/** Observe changes made to all sources, by linking these sources, and return itself. */
fun <T, A, B, C, D> MediatorLiveData<T>.addingRequiredSources(a: LiveData<A>, b: LiveData<B>,
    c: LiveData<C>, d: LiveData<D>, onChanged: (MediatorLiveData<T>, A, B, C, D) -> Unit):
    MediatorLiveData<T> {
  // The null checks smart-cast each value, which lets them be passed to the non-null onChanged
  // parameters.
  addSources(a, b, c, d) { mLive, valA, valB, valC, valD -> if (valA != null && valB != null &&
      valC != null && valD != null) onChanged(mLive, valA, valB, valC, valD) }
  return this
}

/** Observes [liveData], within a Fragment's view lifecycle, and invoke [handler] when changed. */
fun <T> Fragment.observe(liveData: LiveData<T>, handler: (T) -> Unit) {
  // viewLifecycleOwner throws when the Fragment has no view, so call this only between
  // onCreateView and onDestroyView. The observer is removed automatically when the view is
  // destroyed.
  liveData.observe(viewLifecycleOwner) { handler(it) }
}

/** Observes [a] or [b], within a Fragment's view lifecycle, and invoke [handler] when any changes. */
fun <A, B> Fragment.observeAny(a: LiveData<A>, b: LiveData<B>, handler: (A?, B?) -> Unit) {
  // The mediator is never given a value. The empty observer only keeps it active so that its
  // sources are subscribed, and handler runs from those source callbacks. Each call creates a new
  // mediator, so repeating the call adds another independent subscription.
  observe(MediatorLiveData<Any?>().addingSources(a, b) { _, valA, valB -> handler(valA, valB) }) { }
}

/** Observes [a], [b] or [c] within a Fragment's view lifecycle, and invoke [handler] on change. */
fun <A, B, C> Fragment.observeAny(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>,
    handler: (A?, B?, C?) -> Unit) {
  // Same construction as the two-source form, with the values forwarded in a, b, c order.
  observe(MediatorLiveData<Any?>().addingSources(a, b, c) { _, valA, valB, valC ->
      handler(valA, valB, valC) }) { }
}

/** Observes [a], [b], [c] or [d] within a Fragment's view lifecycle and invoke [handler] on change. */
fun <A, B, C, D> Fragment.observeAny(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>, d: LiveData<D>,
    handler: (A?, B?, C?, D?) -> Unit) {
  observe(MediatorLiveData<Any?>().addingSources(a, b, c, d) { _, valA, valB, valC, valD ->
      handler(valA, valB, valC, valD) }) { }
}

/** Observes [a] and [b] within a Fragment's view lifecycle, and invoke [handler] on change once both are non-null. */
fun <A, B> Fragment.observeAll(a: LiveData<A>, b: LiveData<B>, handler: (A, B) -> Unit) {
  // handler runs only while both values are non-null, both when the view becomes active and on
  // later changes.
  observe(MediatorLiveData<Any?>().addingRequiredSources(a, b) { _, valA, valB -> handler(valA, valB)
      }) { }
}

/** Observes [a], [b] and [c] within a Fragment's view lifecycle, and invoke [handler] on change. */
fun <A, B, C> Fragment.observeAll(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>,
    handler: (A, B, C) -> Unit) {
  // handler is skipped whenever any of the three values is null.
  observe(MediatorLiveData<Any?>().addingRequiredSources(a, b, c) { _, valA, valB, valC ->
      handler(valA, valB, valC) }) { }
}

/** Observes [a], [b], [c] and [d] within a Fragment's view lifecycle, and invoke [handler] on change. */
fun <A, B, C, D> Fragment.observeAll(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>, d: LiveData<D>,
    handler: (A, B, C, D) -> Unit) {
  // handler is skipped whenever any of the four values is null; otherwise the order is a, b, c, d.
  observe(MediatorLiveData<Any?>().addingRequiredSources(a, b, c, d) { _, valA, valB, valC, valD ->
      handler(valA, valB, valC, valD) }) { }
}
