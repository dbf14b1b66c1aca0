package de.talnolor.utils;

import android.content.Context;

import de.talnolor.data.request.CancelableTask;
import de.talnolor.positioning.LocationService;
import de.talnolor.positioning.LocationServiceFactory;

import com.google.android.gms.location.CurrentLocationRequest;

public class SimpleCurrentPositionResolver {
    
    public final LocationService locationService;
    
    /**
     * Static, so the request throttle is shared by every instance.
     */
    public static long lastRequestTime;
    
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
            // The shared request is created lazily with default builder settings.
            if (CurrentLocationRequest.instance == null) {
                CurrentLocationRequest.Builder builder = new CurrentLocationRequest.Builder();
                CurrentLocationRequest.instance = new CurrentLocationRequest(builder);
            }
            locationService.requestLocation(CurrentLocationRequest.instance);
            lastRequestTime = now;
        }
        return locationService.getLastLocation(locationCallback);
    }
}
