/*
 * Carries what a map needs to draw one nearby journey as a marker: the journey, a main icon and an
 * arrow icon (each given both as resource id and bitmap), the product, an icon hash and a draw
 * order. The final fields are fixed by the constructor. Journey, iconHash and zIndex stay writable
 * through setters and public fields, so one instance can be updated in place.
 */
package de.talnolor.maps;

import android.graphics.Bitmap;

import de.talnolor.data.MatchingJourney;
import de.talnolor.maps.pojo.LiveMapProduct;

/**
 * Parameter container for a nearby journey
 */
public class NearbyJourneyParams {
    public final int resource;
    public final int resourceArrow;
    public final Bitmap bitmap;
    public final Bitmap bitmapArrow;
    public final LiveMapProduct livemapProduct;
    public MatchingJourney journey;
    /**
     * Starts at 2503 for every instance; only setZIndex or a direct field write changes it.
     */
    public float zIndex = 2503f;
    public int iconHash;

    public NearbyJourneyParams(MatchingJourney journey, int resource, Bitmap bitmap, int resourceArrow, Bitmap bitmapArrow, int iconHash, LiveMapProduct livemapProduct) {
        this.setJourney(journey);
        this.resource = resource;
        this.bitmap = bitmap;
        this.resourceArrow = resourceArrow;
        this.bitmapArrow = bitmapArrow;
        this.iconHash = iconHash;
        this.livemapProduct = livemapProduct;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getBitmapArrow() {
        return bitmapArrow;
    }

    public int getIconHash() {
        return iconHash;
    }

    public MatchingJourney getJourney() {
        return journey;
    }

    public LiveMapProduct getLivemapProduct() {
        return livemapProduct;
    }

    public int getResource() {
        return resource;
    }

    public int getResourceArrow() {
        return resourceArrow;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setIconHash(int icon) {
        this.iconHash = icon;
    }

    public void setJourney(MatchingJourney journey) {
        this.journey = journey;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
