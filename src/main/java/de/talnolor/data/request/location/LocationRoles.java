/*
 * Static helpers for role codes grouped in blocks of a hundred: they test whether a value lies in
 * the 300 or 400 block and subtract that block's base.
 */
package de.talnolor.data.request.location;

public final class LocationRoles {
    public static final LocationRoles INSTANCE = new LocationRoles();

    public static final int toOffsetFrom400(@LocationRole int transportClass) {
        return transportClass - 400;
    }

    public static final int toOffsetFrom300(@LocationRole int transportClass) {
        return transportClass - 300;
    }

    public static final boolean isGroup400(int value) {
        // Integer division drops the last two digits, so 437/100*100 is 400 and the check holds
        // for 400 through 499, while -437 gives -400.
        return (value / 100 * 100) == 400;
    }

    public static final boolean isGroup300(int value) {
        return (value / 100 * 100) == 300;
    }

    private LocationRoles() {
    }
}
