/*
 * Result of a data read, carrying the single exposed value returned by getDataSafeValue.
 */
package de.talnolor.cloud.model;

import com.google.gson.annotations.Expose;

import talnolor.BaseResultData;

public class DataReadResultData extends BaseResultData {

    @Expose
    private String dataSafeValue;

    public String getDataSafeValue() {
        return dataSafeValue;
    }

}
