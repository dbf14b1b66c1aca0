package de.talnolor.positioning;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Callback for Location being passed in continuation style.
 */
public final class ContinuationLocationCallback implements LocationService.LastLocationCallback {

    public final CancellableContinuation continuation;

    /**
     * Create new callback providing result into continuation.
     *
     * @param continuation the sequence to deliver the data to
     */
    public ContinuationLocationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void set(GeoPositioning loc) {
        // Always resumes with success, including when loc is null.
        // kotlin.Result.success(loc) as Java passes it: the value itself.
        continuation.resumeWith(loc);
    }
}
