package de.talnolor.cloud.model;

import com.google.gson.annotations.Expose;

/**
 * The cloud's answer: the login's or the logout's response, whichever request was sent.
 */
public class CloudResult {
    @Expose
    private LoginResp loginResp;
    @Expose
    private LogoutResp logoutResp;

    public LoginResp getLoginResp() {
        return loginResp;
    }

    public LogoutResp getLogoutResp() {
        return logoutResp;
    }

    /**
     * The user the login was made for.
     */
    public static class LoginResp {
        @Expose
        private UserDto userDto;

        public UserDto getUserDto() {
            return userDto;
        }
    }

    /**
     * The logout's status code.
     */
    public static class LogoutResp {
        @Expose
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
