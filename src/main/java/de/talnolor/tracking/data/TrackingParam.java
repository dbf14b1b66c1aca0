/*
 * Holds one tracking parameter as a name and value pair that is fixed at construction and
 * implements Serializable.
 */
package de.talnolor.tracking.data;

import java.io.Serializable;

/**
 * One named parameter of a tracking event.
 */
public class TrackingParam implements Serializable {

    private final String name;
    private final String value;

    /**
     * Neither argument is checked, so a null name or value is stored and returned unchanged.
     */
    public TrackingParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
