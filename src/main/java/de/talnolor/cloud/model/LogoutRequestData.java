/*
 * Carries the session token a cloud logout ends, beside RequestData's client fields; its builder
 * fills a fresh instance and chains each setter.
 */
package de.talnolor.cloud.model;

import com.google.gson.annotations.Expose;

/**
 * Ends the cloud session of a user token.
 */
public class LogoutRequestData extends RequestData {
    @Expose
    String token;

    public static class Builder extends RequestData.Builder<LogoutRequestData, Builder> {
        public Builder() {
            super(new LogoutRequestData());
        }

        public Builder setToken(String token) {
            data.token = token;
            return this;
        }
    }
}
