/*
 * Result of a registration, carrying the exposed user data returned by getUserDto.
 */
package de.talnolor.cloud.model;

import com.google.gson.annotations.Expose;

import talnolor.BaseResultData;

public class RegisterResultData extends BaseResultData {

    @Expose
    private UserDto userDto;

    public UserDto getUserDto() {
        return userDto;
    }

}
