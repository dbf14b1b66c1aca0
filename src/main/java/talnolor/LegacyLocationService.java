package talnolor;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import de.talnolor.positioning.LocationPositioning;
import de.talnolor.positioning.LocationService;
import de.talnolor.positioning.PositioningListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The location backend for devices without Google Play services: Android's own LocationManager, listening to every
 * enabled provider (GPS, network, ...) except the passive one.
 */
public final class LegacyLocationService extends LocationService {

    public final LocationManager locationManager;

    public static LegacyLocationService create(Context context) {
        return new LegacyLocationService(context);
    }

    public LegacyLocationService(Context context) {
        super(context);
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The enabled providers a search listens to.
     */
    public final List<String> activeProviders() {
        List<String> providers = new ArrayList<>(locationManager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    @Override
    public final LastLocationTask createLastLocationCallback(LastLocationCallback callback) {
        return new LastLocationTask(callback) {
            @Override
            public final void run() {
                // The newest last-known fix of all providers; null without permission or without any fix.
                Location newest = null;
                if (isLocationPermissionGranted()) {
                    for (String provider : locationManager.getProviders(true)) {
                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                            newest = location;
                        }
                    }
                }
                set(newest != null ? new LocationPositioning(newest) : null);
            }
        };
    }

    @Override
    public final ServiceRequest search(LocationRequest2 request) {
        return this.new ManagerRequest(request);
    }

    @Override
    public final boolean isConnected() {
        // The system service is always there.
        return true;
    }

    /**
     * One search on the LocationManager: updates from all active providers until the request is finished.
     */
    public final class ManagerRequest extends ServiceRequest implements LocationListener {

        public ManagerRequest(LocationRequest2 request) {
            super(request);
        }

        @Override
        public final void start() {
            if (!isLocationPermissionGranted()) {
                deliverError(PositioningListener.ErrorType.PERMISSION_DENIED);
                return;
            }
            List<String> providers = activeProviders();
            if (providers.isEmpty()) {
                deliverError(PositioningListener.ErrorType.ERR_NO_PROVIDER);
                return;
            }
            long minTime = Math.max(request.getInterval(), 0);
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, minTime, 0f, this, Looper.getMainLooper());
            }
        }

        @Override
        public final void cancel() {
            locationManager.removeUpdates(this);
        }

        @Override
        public final void onLocationChanged(@NonNull Location location) {
            deliverLocation(new LocationPositioning(location));
        }

        @Override
        public final void onProviderDisabled(@NonNull String provider) {
            // Only when the last provider goes off is there nothing left to wait for.
            if (activeProviders().isEmpty()) {
                deliverError(PositioningListener.ErrorType.ERR_NO_PROVIDER);
            }
        }

        @Override
        public final void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
