/*
 * Handle to one marker placed on a map. It reads and writes the marker's look (title, icon, arrow,
 * alpha, rotation, anchor, z-order, flatness), plus its visibility, position, selection, drag
 * state and a hit counter.
 */
package de.talnolor.maps.marker;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.maps.LocationParams;
import de.talnolor.maps.NearbyJourneyParams;
import de.talnolor.data.GeoPoint;

public interface MapMarker {

    /**
     * Named values for the int passed to setAdditionalInfosBelowVisible; 1 and 2 occupy separate
     * bits.
     */
    int SHOW_ADDITIONAL_INFO_REALTIME = 2;

    int SHOW_ADDITIONAL_INFO_TRAINNUMBER = 1;

    float getRotation();

    String getTitle();

    void setTitle(String title);

    float getAlpha();

    void setAlpha(float alpha);

    boolean isDraggable();

    void setDraggable(boolean draggable);

    boolean isFlat();

    void setFlat(boolean flat);

    void setVisible(boolean visible);

    boolean isVisible();

    float getZIndex();

    void setZIndex(float zIndex);

    void setIcon(Bitmap bitmap);

    void setIcon(int icon);

    void setArrow(Bitmap bitmap);

    void remove();

    /**
     * The two parameter types match the two MapComponent.addMarker overloads a marker can come
     * from.
     */
    LocationParams getLocationParams();

    NearbyJourneyParams getJourneyParams();

    void addHitCount();

    void removeHitCount();

    int getHitCount();

    void setAdditionalInfosBelowVisible(int showTrainNumber, Context context);

    boolean isSelected();

    LiveMapMarkerInfoBelowDrawer getInfoBelowDrawer();

    void setInfoBelowDrawer(LiveMapMarkerInfoBelowDrawer infoBelowDrawer);

    void setAnchor(float u, float v);

    GeoPoint getPosition();

    void setPosition(GeoPoint position);

    void setRotation(float rotation);

    boolean isInMapData();

    void setInMapData(boolean inMapData);

    void setSelected(boolean isSelected, Context context);
}
