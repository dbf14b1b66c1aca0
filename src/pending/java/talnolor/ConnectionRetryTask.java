/*
 * Handles the outcome of a connection attempt. It finds the client connection registered under the
 * manager's key and hands a failed result straight to it. On success it marks the manager running,
 * then either continues through connectDirectly if the client is already connected or starts a
 * connect using the client's own settings.
 */
package talnolor;

import android.util.Log;
import com.google.android.gms.common.ConnectionResult;

public final class ConnectionRetryTask implements Runnable {
    public final ConnectionResult connectionResult;
    public final ApiConnectionCallbacks manager;

    public ConnectionRetryTask(ApiConnectionCallbacks callbacks, ConnectionResult connectionResult) {
        this.manager = callbacks;
        this.connectionResult = connectionResult;
    }

    /**
     * No client under this manager's key means nothing happens. A failed result goes to that
     * client unchanged.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // The key comes from the manager, so a null lookup means no client is registered under
        // this manager's key.
        ClientConnection clientConnection = (ClientConnection) ObjectMapUtils.getClientMap(this.manager.clients).get(ApiConnectionCallbacks.getKey(this.manager));
        if (clientConnection == null) {
            return;
        }
        if (!this.connectionResult.isSuccess()) {
            clientConnection.notifyResult(this.connectionResult, null);
            return;
        }
        // An already connected client skips connect; the running flag is set first either way.
        ApiConnectionCallbacks.setRunning(this.manager, true);
        if (ApiConnectionCallbacks.getClient(this.manager).isConnected()) {
            ApiConnectionCallbacks.connectDirectly(this.manager);
            return;
        }
        try {
            ApiConnectionCallbacks callbacks = this.manager;
            // Connects with a null first argument and the settings read back from the same client.
            ApiConnectionCallbacks.getClient(callbacks).connect(null, ApiConnectionCallbacks.getClient(callbacks).getSettings());
        } catch (SecurityException e) {
            Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
            ApiConnectionCallbacks.getClient(this.manager).reportError("Failed to get service from broker.");
            clientConnection.notifyResult(new ConnectionResult(10), null);
        }
    }
}
