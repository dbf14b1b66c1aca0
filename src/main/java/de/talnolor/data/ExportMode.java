package de.talnolor.data;

/**
 * Definition of export mode
 */
public enum ExportMode {
    SMS,
    MAIL,
    CALENDAR;

    /**
     * @return an array of all available export modes
     */
    public static ExportMode[] getAll() {
        // Returns a new array on each call. A constant added to the enum must also be listed here.
        return new ExportMode[]{
                SMS,
                MAIL,
                CALENDAR
        };
    }
}
