package de.talnolor.maps.component;

/**
 * How often the bearing of the current-position marker follows the compass: at the regular rate, or
 * closely while the compass is actively used.
 */
public enum BearingUpdateMode {
    REGULAR,
    ACTIVE_COMPASS
}
