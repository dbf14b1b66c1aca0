/*
 * Request body for a password reset, built with the nested Builder, which sets the user name and
 * whether an email is sent.
 */
package de.talnolor.cloud.model;

import com.google.gson.annotations.Expose;

public class ResetPasswordRequestData extends RequestData {

    @Expose
    private String userName;

    @Expose
    private Boolean sendEmail = true;

    public static class Builder extends RequestData.Builder<ResetPasswordRequestData, Builder> {
        public Builder() {
            super(new ResetPasswordRequestData());
        }

        public Builder getThis() {
            return this;
        }

        public Builder setSendEmail(boolean sendEmail) {
            data.sendEmail = sendEmail;
            return this;
        }

        public Builder setUserName(String userName) {
            data.userName = userName;
            return this;
        }
    }

    /**
     * Private, so instances are only created through Builder.
     */
    private ResetPasswordRequestData() {
    }

}
