/*
 * Stand-in for the Matomo Android SDK's CustomDimension (not served here): sets custom dimension N of a tracking
 * request as the query parameter "dimensionN". Ids start at 1; values longer than 255 characters are cut, as the
 * tracking API stores no more; a null value removes the dimension.
 */
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;

public class CustomDimension {
    private static final int MAX_LENGTH = 255;

    public static boolean setDimension(TrackMe trackMe, int dimensionId, String value) {
        if (dimensionId < 1) return false;
        if (value != null && value.length() > MAX_LENGTH) value = value.substring(0, MAX_LENGTH);
        trackMe.set("dimension" + dimensionId, value);
        return true;
    }
}
