package de.talnolor.googlemap.component;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import de.talnolor.app.MainConfig;
import de.talnolor.maps.component.BearingUpdateMode;
import de.talnolor.positioning.BearingProvider;
import de.talnolor.positioning.GeoPositioning;
import de.talnolor.positioning.LocationService;
import de.talnolor.positioning.LocationServiceFactory;
import de.talnolor.positioning.PositioningListener;
import de.talnolor.proguard.Keep;

import talnolor.LifecycleListener;
import talnolor.LocationRequest2;
import de.talnolor.maps.component.MapComponent;
import talnolor.MapLocationSource;

import java.util.concurrent.TimeUnit;

/**
 * Helper class to setup a custom location source to be used to enable custom rotation of the MyLocationMarker.
 * It applies the bearing of the device orientation to the locations passed to the map.
 */
public class GoogleMapMyLocationMarkerRotationHelper implements LifecycleListener {

    public Context context;
    public MapComponent mapComponent;
    public RotationTracker rotationTracker;
    /**
     * Shared by every tracker and set by the most recent activate. While it is true, newly created
     * trackers register for bearing updates right away.
     */
    public boolean bearingRegistered;

    /**
     * Sets the given BearingUpdateMode and prepare the source of the bearing.
     * <p>
     * REGULAR: The bearing of the location is used; the device bearing is only applied to locations without bearing.
     * <p>
     * ACTIVE_COMPASS: The device bearing is applied to every location.
     *
     * @param bearingUpdateMode the mode that defines the source and the update interval of the bearing
     */
    public void setBearingUpdateMode(BearingUpdateMode bearingUpdateMode) {
        switch (bearingUpdateMode) {
            case REGULAR:
                // The old tracker is dropped and the map's source is cleared before the
                // replacement is built. Then start() installs the new tracker, unless
                // MAP_MYLOCATION_CUSTOM_ROTATION is false.
                rotationTracker = null;
                stop();
                rotationTracker = new RotationTracker(context);
                rotationTracker.interval = bearingInterval;
                if (bearingRegistered && MainConfig.instance.getBoolean("MAP_MYLOCATION_CUSTOM_ROTATION", true)) {
                    BearingProvider.getInstance(rotationTracker.appContext)
                            .registerListener(rotationTracker, null, rotationTracker.interval);
                }
                start();
                break;
            case ACTIVE_COMPASS:
                rotationTracker = new RotationTracker(context);
                // Unlike REGULAR, this path does not clear the map source first. It installs the
                // tracker directly, without consulting MAP_MYLOCATION_CUSTOM_ROTATION.
                rotationTracker.interval = -1L;
                if (bearingRegistered) {
                    BearingProvider.getInstance(rotationTracker.appContext)
                            .registerListener(rotationTracker, null, -1L);
                }
                rotationTracker.useCompassBearing = true;
                if (mapComponent != null) {
                    mapComponent.setLocationSource(rotationTracker);
                }
                break;
        }
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void start() {
        // Doing nothing here if custom feature MyLocationMarkerRotation is disabled.
        boolean useCustomRotation = MainConfig.instance.getBoolean("MAP_MYLOCATION_CUSTOM_ROTATION", true);
        if (!useCustomRotation) {
            return;
        }
        if (rotationTracker != null && mapComponent != null) {
            mapComponent.setLocationSource(rotationTracker);
        }
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stop() {
        if (mapComponent != null) {
            mapComponent.setLocationSource(null);
        }
    }

    /**
     * Location source that passes the found locations to the map, with the device bearing applied.
     * It listens to both location and bearing updates.
     */
    public final class RotationTracker implements MapLocationSource, PositioningListener, BearingProvider.BearingChangeListener {

        public final Context appContext;
        public LocationRequest2 locationRequest;
        public LocationService locationService;
        public MapLocationSource.Listener callback;

        public float bearing;
        public Location lastLocation;
        public boolean useCompassBearing;
        /**
         * Defaults to 1000 ms. A later activate registers with whatever value is set here.
         */
        public long interval = bearingInterval;

        public RotationTracker(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public void onError(PositioningListener.ErrorType errorType) {
            // no need to handle this case
        }

        @Override
        public void onTimeout() {
            // no need to handle this case
        }

        @Override
        public void onLocationFound(GeoPositioning geoPositioning) {
            if (geoPositioning != null && geoPositioning.getLocation() != null) {
                Location location = geoPositioning.getLocation();
                // The unmodified fix is kept, so bearing updates can repeat the same bearing test
                // against the source's own value.
                lastLocation = location;
                // A copy is changed, so the location object from the service is never altered.
                Location locationChanged = new Location(location);
                // A bearing of exactly 0 counts as having no bearing. A genuine heading of due
                // north is therefore replaced too.
                if (bearingRegistered && (useCompassBearing || location.getBearing() == 0)) {
                    locationChanged.setBearing(this.bearing);
                }
                if (callback != null) {
                    callback.onLocationChanged(locationChanged);
                }
            }
        }

        @Override
        public void onBearingChanged(float bearing, float accuracy) {
            this.bearing = bearing;
            // Nothing is emitted until a first location has arrived.
            if (lastLocation != null) {
                Location locationChanged = new Location(lastLocation);
                if (bearingRegistered && (useCompassBearing || lastLocation.getBearing() == 0)) {
                    locationChanged.setBearing(this.bearing);
                }
                if (callback != null) {
                    callback.onLocationChanged(locationChanged);
                }
            }
        }

        @Override
        public void activate(MapLocationSource.Listener locationCallback) {
            this.callback = locationCallback;
            locationService = LocationServiceFactory.getLocationService(appContext);
            LocationRequest2 req = new LocationRequest2(this);
            // 1000 ms, cast to int.
            req.timeout = (int) locationTimeout;
            locationRequest = req;
            locationService.requestLocation(req);
            // The result is stored in the outer field and controls whether the device bearing is
            // applied to later locations.
            bearingRegistered = BearingProvider.getInstance(appContext).registerListener(this, null, interval);
        }

        @Override
        public void deactivate() {
            // bearingRegistered is not reset here.
            BearingProvider.getInstance(appContext).deregisterListener(this);
            // This is null if deactivate runs before activate.
            if (locationService != null) {
                locationService.cancelRequest(locationRequest);
            }
            locationRequest = null;
            locationService = null;
            this.callback = null;
        }
    }

    public static final long locationTimeout = TimeUnit.SECONDS.toMillis(1);

    public static final long bearingInterval = TimeUnit.SECONDS.toMillis(1);
}
