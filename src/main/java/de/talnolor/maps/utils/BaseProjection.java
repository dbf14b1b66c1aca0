/*
 * Converts between geographic coordinates and pixels with the spherical Web Mercator formulas, on
 * a square world map of getMapSize(level) pixels per side. Subclasses report the current view's
 * pixel rectangle through fillBounds, which writes into the shared pixelBounds buffer before each
 * view-relative calculation. latitudeToY and longitudeToX give world pixel positions;
 * toAbsolutePixels makes them relative to the map center, toPixels relative to the view, and
 * toGeoPoint reverses the mapping.
 */
package de.talnolor.maps.utils;

import android.graphics.Point;
import android.graphics.Rect;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoRect;

import kotlin.ranges.RangesKt;

/**
 * Base implementation of a Web Mercator projection.
 */
public abstract class BaseProjection implements Projection {

    /**
     * Holds the constructor's base map size, which getBaseMapSize returns.
     */
    public final int zoomLevel;
    public final Rect pixelBounds;

    /**
     * @param baseMapSize The base map size in pixels (width/height).
     */
    public BaseProjection(int baseMapSize) {
        this.zoomLevel = baseMapSize;
        this.pixelBounds = new Rect();
    }

    @Override
    public final int getBaseMapSize() {
        return zoomLevel;
    }

    @Override
    public final int getMapSize(int level) {
        return Projection.DefaultImpls.getMapSize(this, level);
    }

    /**
     * Measures the bounding box at level 0 and takes log2 of available pixels over span for each
     * axis; e.g. 1000 px across and a span of 125 px gives 3.001. The smaller result is returned
     * so both axes fit.
     */
    public final double calculateZoom(double minLat, double maxLat, double minLon, double maxLon, double paddingInPixels) {
        fillBounds(pixelBounds);
        double boundLatHeight = latitudeToY(minLat, 0) - latitudeToY(maxLat, 0);
        double boundLonWidth = longitudeToX(maxLon, 0) - longitudeToX(minLon, 0);
        double vertZoom = Math.log((pixelBounds.width() - 2 * paddingInPixels) / boundLonWidth) / Math.log(2) +
                0.001; // avoid rounding issues
        double horZoom = Math.log((pixelBounds.height() - 2 * paddingInPixels) / boundLatHeight) / Math.log(2) +
                0.001; // avoid rounding issues
        return RangesKt.coerceAtMost(vertZoom, horZoom);
    }


    @Override
    public final GeoPoint toGeoPoint(float px, float py, int atZaplevel) {
        fillBounds(pixelBounds);
        // A view without size cannot be mapped, so null is returned.
        if (pixelBounds.width() <= 0 || pixelBounds.height() <= 0) {
            return null;
        }
        double minX = pixelBounds.left + Projection.DefaultImpls.getMapSize(this, atZaplevel) / 2;
        double minY = pixelBounds.top + Projection.DefaultImpls.getMapSize(this, atZaplevel) / 2;
        // Inverse Mercator: the pixel's fraction of the map height is turned back into latitude
        // via atan(exp(...)).
        double lat = 90 - 360 * Math.atan(Math.exp(-(0.5 - ((minY + py) / Projection.DefaultImpls.getMapSize(this, atZaplevel))) *
                (2 * Math.PI))) / Math.PI;
        double lon = (360 * ((minX + px) / Projection.DefaultImpls.getMapSize(this, atZaplevel))) - 180;
        return new GeoPoint(lat, lon);
    }

    @Override
    public final Point toAbsolutePixels(GeoPoint geoPoint, Point retVal, int z) {

        if (geoPoint == null) {
            // A null input yields a new origin point and leaves retVal untouched.
            return new Point();
        }
        if (retVal == null) {
            retVal = new Point();
        }
        retVal.x = (int) longitudeToX(geoPoint.getLongitude(), z);
        retVal.y = (int) latitudeToY(geoPoint.getLatitude(), z);
        // Shifts the origin from the top-left corner to the center of the world map.
        int offset = -Projection.DefaultImpls.getMapSize(this, z) / 2;
        retVal.offset(offset, offset);
        return retVal;
    }


    public final double latitudeToY(double lat, int zaplevel) {
        // Latitude is clamped to about ±85.05°, the limit where the Mercator map stays square;
        // latitude 0 gives sin 0, log 1 = 0, so y is half the map size.
        double sinLatitude = Math.sin(RangesKt.coerceIn(lat, -85.05112878, 85.05112878) * Math.PI / 180);
        double y = (-0.5 * Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (2 * Math.PI) + 0.5) *
                Projection.DefaultImpls.getMapSize(this, zaplevel);
        return y + 0.001; // avoid rounding issues
    }

    public final double longitudeToX(double lon, int zaplevel) {
        // Longitude -180..180 maps linearly to 0..map size, so 0 lands at half the map size.
        double x = (RangesKt.coerceIn(lon, -180.0, 180.0) + 180) / 360 * Projection.DefaultImpls.getMapSize(this, zaplevel);
        return x + 0.001; // avoid rounding issues
    }

    @Override
    public final Point toPixels(GeoPoint geoPoint, Point retVal) {
        fillBounds(pixelBounds);
        if (pixelBounds.width() <= 0 || pixelBounds.height() <= 0) {
            return new Point();
        }
        if (geoPoint == null) {
            return new Point();
        }
        if (retVal == null) {
            retVal = new Point();
        }

        fillBounds(pixelBounds);
        // The view center is found from the middle pixel, with (0, 0) as the fallback, and
        // positions are then taken relative to it.
        GeoPoint centerPoint =
                Projection.DefaultImpls.fromPixels(this, pixelBounds.width() / 2, pixelBounds.height() / 2);
        if (centerPoint == null) {
            centerPoint = new GeoPoint(0.0, 0.0);
        }
        double centerPixelX =
                longitudeToX(centerPoint.getLongitude(), getZoomLevel()) - pixelBounds.width() / 2;
        double centerPixelY =
                latitudeToY(centerPoint.getLatitude(), getZoomLevel()) - pixelBounds.height() / 2;

        retVal.x = (int) (longitudeToX(geoPoint.getLongitude(), getZoomLevel()) - centerPixelX);
        retVal.y = (int) (latitudeToY(geoPoint.getLatitude(), getZoomLevel()) - centerPixelY);

        return retVal;
    }

    /**
     * Subclasses must write the current view's pixel rectangle into rect; callers here use that
     * same rect rather than the return value.
     */
    public abstract Rect fillBounds(Rect rect);

    public final Rect getPixelRect(GeoRect geoRect) {
        return Projection.DefaultImpls.toPixels(this, geoRect);
    }
}
