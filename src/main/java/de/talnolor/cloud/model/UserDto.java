package de.talnolor.cloud.model;

import com.google.gson.annotations.Expose;

/**
 * A cloud user: the id, the token of the session and whether the login was valid.
 */
public class UserDto {
    @Expose
    private Integer id;
    @Expose
    private String userToken;
    @Expose
    private ValidType validType;

    public Integer getId() {
        return id;
    }

    public String getUserToken() {
        return userToken;
    }

    public ValidType getValidType() {
        return validType;
    }
}
