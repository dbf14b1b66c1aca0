package de.talnolor.positioning;

import kotlinx.coroutines.CancellableContinuation;
import talnolor.CancellableContinuation2;
import talnolor.Result;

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
    public ContinuationLocationCallback(CancellableContinuation2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void set(GeoPositioning loc) {
        // Always resumes with success, including when loc is null.
        continuation.resumeWith(Result.success(loc));
    }
}
