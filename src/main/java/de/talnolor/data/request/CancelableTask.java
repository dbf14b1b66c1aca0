package de.talnolor.data.request;

/**
 * A running request that its initiator can cancel. Cancelling only sets the flag; the task checks it
 * before it reports a result.
 */
public abstract class CancelableTask {

    private volatile boolean canceled = false;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
