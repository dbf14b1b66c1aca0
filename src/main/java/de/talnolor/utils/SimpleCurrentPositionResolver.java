package de.talnolor.utils;

import android.content.Context;

import de.talnolor.data.request.CancelableTask;
import de.talnolor.positioning.GeoPositioning;
import de.talnolor.positioning.LocationService;
import de.talnolor.positioning.LocationServiceFactory;
import de.talnolor.positioning.PositioningListener;

import talnolor.LocationRequest2;

public class SimpleCurrentPositionResolver {
    
    public final LocationService locationService;
    
    /**
     * Static, so the request throttle is shared by every instance.
     */
    public static long lastRequestTime;

    /**
     * The shared request that refreshes the device's position. Its fix is not handled here: the service keeps it,
     * and later calls read it as the last known position.
     */
    private static LocationRequest2 refreshRequest;
    
    public SimpleCurrentPositionResolver(Context context) {
        locationService = LocationServiceFactory.getLocationService(context);
    }
    
    /**
     * Retrieves the last known position of the device, issuing a new update to the position update service if the last position requests are older than 90 seconds 
     * @param locationCallback the callback for returning the location
     * @return a CancelableTask that allows to cancel the location request by the initiator
     */
    public CancelableTask getLastPosition(LocationService.LastLocationCallback locationCallback) {
        long now = System.currentTimeMillis();
        // A fresh location update is requested at most once per 90000 ms. The last known position
        // is still returned on every call and may be older.
        if ((lastRequestTime + 90000L) < now) {
            // The shared request is created on first use.
            if (refreshRequest == null) {
                refreshRequest = new LocationRequest2(new RefreshListener());
            }
            locationService.requestLocation(refreshRequest);
            lastRequestTime = now;
        }
        return locationService.getLastLocation(locationCallback);
    }

    /**
     * Listens to the refresh request, whose outcome callers read through getLastLocation: a fix, an error or a
     * timeout needs nothing more here.
     */
    private static class RefreshListener implements PositioningListener {
        @Override
        public void onLocationFound(GeoPositioning position) {
        }

        @Override
        public void onError(PositioningListener.ErrorType errorType) {
        }

        @Override
        public void onTimeout() {
        }
    }
}
