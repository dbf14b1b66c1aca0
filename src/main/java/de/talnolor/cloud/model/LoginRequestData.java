/*
 * Carries a cloud login's user name and password on top of RequestData's client fields; its
 * builder fills a new instance and returns itself from each setter for chaining.
 */
package de.talnolor.cloud.model;

import com.google.gson.annotations.Expose;

/**
 * A login to the cloud with user name and password.
 */
public class LoginRequestData extends RequestData {
    @Expose
    String user;
    @Expose
    String passwd;

    public static class Builder extends RequestData.Builder<LoginRequestData, Builder> {
        public Builder() {
            super(new LoginRequestData());
        }

        public Builder setUser(String user) {
            data.user = user;
            return this;
        }

        public Builder setPasswd(String passwd) {
            data.passwd = passwd;
            return this;
        }
    }
}
