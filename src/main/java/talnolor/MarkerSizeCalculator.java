/*
 * Returns a marker scale percentage of 100 by default. It rises to 110 or 120 when the marker has
 * a styled appearance in PROD overlay mode with two or three drawables.
 */
package talnolor;

import de.talnolor.data.MapMarkerOverlayMode;
import de.talnolor.maps.LocationParams;

public abstract class MarkerSizeCalculator {
    public static float getMarkerScale(LocationParams locationParams) {
        StyledMarkerAppearance markerAppearance = locationParams.getMarkerAppearance();
        if (markerAppearance != null) {
            // Appearances in any other overlay mode are treated like a missing appearance.
            StyledMarkerAppearance styledMarkerAppearance = markerAppearance.getStyle().getOverlayMode() == MapMarkerOverlayMode.PROD ? markerAppearance : null;
            if (styledMarkerAppearance != null) {
                int size = styledMarkerAppearance.getDrawables().size();
                if (size == 1) {
                    return 100.0f;
                }
                if (size != 2) {
                    // Any count other than 2 or 3, including 0 or more than 3, stays at 100.
                    return size != 3 ? 100.0f : 120.0f;
                }
                return 110.0f;
            }
        }
        return 100.0f;
    }
}
