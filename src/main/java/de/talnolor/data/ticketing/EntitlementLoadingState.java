package de.talnolor.data.ticketing;

/**
 * Loading state of an entitlement
 */
public enum EntitlementLoadingState {

    /**
     * Loading
     */
    LOADING,

    /**
     * Loaded
     */
    LOADED,

    /**
     * Loading failed
     */
    FAILED;

    /**
     * Returns a new array on each call, so callers may modify it freely. Order matches
     * declaration.
     */
    public static final EntitlementLoadingState[] getAllStates() {
        return new EntitlementLoadingState[]{
                LOADING,
                LOADED,
                FAILED
        };
    }

}
