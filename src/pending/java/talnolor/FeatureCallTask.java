/*
 * Runs one remote call against a connected client and reports the outcome through a
 * CompletionSource. runTask invokes the call, and the two failure setters turn a Status or an
 * exception into a failed result. The other overrides let TaskBase ask the call which features it
 * needs and whether missing ones should be auto-resolved.
 */
package talnolor;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class FeatureCallTask extends TaskBase {
    public final CompletionSource completionSource;
    public final RemoteCall remoteCall;
    public final StatusConverter statusConverter;

    public FeatureCallTask(int i, RemoteCall remoteCall, CompletionSource completionSource, StatusConverter statusConverter) {
        super(i);
        this.completionSource = completionSource;
        this.remoteCall = remoteCall;
        this.statusConverter = statusConverter;
        // Type 2 marks a best-effort write, and such a task may not auto-resolve missing features,
        // so the constructor refuses that combination.
        if (i == 2 && remoteCall.shouldAutoResolve()) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override // talnolor.TaskBase
    public final void setFailureStatus(Status status) {
        this.completionSource.setException(this.statusConverter.toException(status));
    }

    @Override // talnolor.TaskBase
    public final void setFailure(Exception exc) {
        this.completionSource.setException(exc);
    }

    @Override // talnolor.TaskBase
    public final void runTask(ClientConnection clientConnection) {
        try {
            // DeadObjectException is caught before RemoteException because it is a subclass. It is
            // rethrown to the caller, other remote failures become a failure Status, and runtime
            // errors fail the task directly.
            this.remoteCall.invoke(clientConnection.getClient(), this.completionSource);
        } catch (DeadObjectException e) {
            // T is inferred as RuntimeException here, so the checked exception needs no throws
            // clause. Writing throw keeps flow analysis satisfied, although the helper never
            // returns.
            throw rethrowUnchecked(e);
        } catch (RemoteException e) {
            setFailureStatus(ExceptionUtils.toStatus(e));
        } catch (RuntimeException e) {
            this.completionSource.setException(e);
        }
    }

    @Override // talnolor.TaskBase
    public final void attachListener(CompletionTracker completionTracker, boolean z) {
        CompletionSource completionSource = this.completionSource;
        completionTracker.notifyListener(completionSource, z);
    }

    @Override // talnolor.TaskBase
    public final boolean shouldAutoResolve(ClientConnection clientConnection) {
        return this.remoteCall.shouldAutoResolve();
    }

    @Override // talnolor.TaskBase
    public final Feature[] getRequiredFeatures(ClientConnection clientConnection) {
        return this.remoteCall.getRequiredFeatures();
    }

    // Passes a checked exception on unchanged through a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
