/*
 * Forwards a selected stop's location to the adapter's location click listener, doing nothing when
 * none is set.
 */
package talnolor

import de.talnolor.data.Stop

class StopSelectionListener(val adapter: ConnectionSectionAdapter) :
    (Stop) -> Unit {

    override fun invoke(stop: Stop) {
        adapter.locationClickListener?.invoke(stop.location)
    }
}
