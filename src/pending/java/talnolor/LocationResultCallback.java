/*
 * Result listener that holds a Location captured at construction and does nothing when cancelled.
 */
package talnolor;

import android.location.Location;

public final class LocationResultCallback implements ResultDispatcher.Listener {

    public final Location location;

    public LocationResultCallback(LocationConsumer recyclerView, Location location) {
        this.location = location;
    }

    /**
     * Cancellation leaves the stored location untouched.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(Object result) {
        Preconditions.checkNotNull(result);
        throw null;
    }
}
