package de.talnolor.cloud.model;

import com.google.gson.annotations.Expose;

/**
 * One request to the cloud interface: a login or a logout, sent under its own key.
 */
public class CloudRequest {
    @Expose
    private final LoginRequestData loginReq;
    @Expose
    private final LogoutRequestData logoutReq;

    public CloudRequest(LoginRequestData data) {
        this.loginReq = data;
        this.logoutReq = null;
    }

    public CloudRequest(LogoutRequestData data) {
        this.loginReq = null;
        this.logoutReq = data;
    }

    /**
     * A request that carries data may be sent compressed, when the client's gzip setting allows it.
     */
    public boolean isZipable() {
        return loginReq != null || logoutReq != null;
    }
}
