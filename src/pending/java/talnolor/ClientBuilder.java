/*
 * Builds the client as a SignInApiClient, passing it the settings, default arguments derived from
 * those settings, and both connection callbacks.
 */
package talnolor;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends ClientApi.AbstractBuilder {
    @Override // talnolor.ClientApi.AbstractBuilder
    public final ClientApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, Callbacks.ConnectionCallbacks connectionCallbacks, Callbacks.OnConnectionFailedListener onConnectionFailedListener) {
        // Options of any other type make this cast throw ClassCastException.
        ClientOptions clientOptions = (ClientOptions) options;
        return new SignInApiClient(context, looper, true, clientSettings, SignInApiClient.getDefaultArgs(clientSettings), connectionCallbacks, onConnectionFailedListener);
    }
}
