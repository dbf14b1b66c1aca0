/*
 * Adapts the Google Play services fused location provider to LocationService. A last-location task
 * checks permission, asks the fused client for its cached fix and passes either a wrapped result
 * or null to set. A search builds a SearchSession. Its start first fetches the last known
 * location, and onLastLocation then subscribes to continuous updates on the main looper unless
 * that fix already settled the request. cancel removes the subscription. The cancelled flag also
 * serves as the lock, so start, cancel and the subscription step never interleave. Results leave
 * through the inherited deliverLocation and deliverError.
 */
package talnolor;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import de.talnolor.positioning.LocationPositioning;
import de.talnolor.positioning.LocationService;
import de.talnolor.positioning.PositioningListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FusedLocationService extends LocationService {

    public static FusedLocationService instance;

    public final FusedLocationProviderClient fusedClient;

    public FusedLocationService(Context context) {
        super(context);
        // One client per service, shared by every session it creates.
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @Override
    public final LastLocationTask createLastLocationCallback(LastLocationCallback callback) {
        return new LastLocationTask(callback) {
            // A failed task and an empty cache both resolve to null; only a successful, non-null
            // result is wrapped.
            public final void onLastLocationResult(Task<Location> task) {
                set((task.isSuccessful() && task.getResult() != null) ? new LocationPositioning(task.getResult()) : null);
            }

            @Override
            public final void run() {
                // Without permission the fused client is never called and the task resolves to
                // null at once.
                if (isLocationPermissionGranted()) {
                    fusedClient.getLastLocation().addOnCompleteListener(this::onLastLocationResult);
                } else {
                    set(null);
                }
            }
        };
    }

    @Override
    public final LocationService.ServiceRequest search(LocationRequest2 searchRequest) {
        // Bound to this service so the session can reach fusedClient and isLocationServiceEnabled.
        return this.new SearchSession(searchRequest);
    }

    @Override
    public final boolean isConnected() {
        // No connection state is tracked, so this is always true.
        return true;
    }

    public final class SearchSession extends LocationService.ServiceRequest {
        /**
         * Also the monitor for start, cancel and onLastLocation, so a cancel seen under the lock
         * stops any later subscription.
         */
        public final AtomicBoolean cancelled = new AtomicBoolean(false);
        public final LocationRequest updatesRequest;
        public final LocationCallback locationCallback = new LocationCallback() {
            @Override
            public final void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                // Loss of fixes maps to ERR_NOT_AVAILABLE if location services are on, else
                // ERR_NO_PROVIDER.
                if (!locationAvailability.isLocationAvailable()) {
                    deliverError(outerService().isLocationServiceEnabled() ? PositioningListener.ErrorType.ERR_NOT_AVAILABLE : PositioningListener.ErrorType.ERR_NO_PROVIDER);
                } else if (request.updateCount > 0 && lastPositioning != null) {
                    request.listener.onLocationFound(lastPositioning);
                }

            }

            @Override
            public final void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Results without a last location are dropped silently.
                if (locationResult.getLastLocation() != null) {
                    deliverLocation(new LocationPositioning(locationResult.getLastLocation()));
                }

            }
        };

        public SearchSession(LocationRequest2 searchRequest) {
            super(searchRequest);
            // Defaults are 3000 ms between updates and 1000 ms at fastest.
            long interval = 3000L;
            long fastInterval = 1000L;
            // A positive requested interval sets both values, e.g. 5000 gives 5000 and 5000, so
            // updates never come faster than asked.
            if (searchRequest.getInterval() > 0L) {
                interval = searchRequest.getInterval();
                fastInterval = searchRequest.getInterval();
            }

            // Priority 100 is the high-accuracy priority of the fused location API.
            updatesRequest = (new LocationRequest.Builder(100, interval)).setMinUpdateIntervalMillis(fastInterval).build();
        }

        @Override
        public final void cancel() {
            synchronized (cancelled) {
                cancelled.set(true);
                // Removing the callback when it was never registered is harmless, so cancel works
                // before or after subscription.
                fusedClient.removeLocationUpdates(locationCallback);
            }
        }

        @Override
        public final void start() {
            synchronized (cancelled) {
                // Resetting the flag lets a cancelled session be started again.
                cancelled.set(false);
                // The error is reported but the last-location lookup still proceeds.
                if (!isLocationServiceEnabled()) {
                    deliverError(PositioningListener.ErrorType.ERR_NOT_AVAILABLE);
                }

                final Task<Location> task = fusedClient.getLastLocation();
                // On failure both listeners run: onLastLocation falls through to subscribing while
                // onLastLocationFailure reports an error.
                task.addOnCompleteListener(completedTask -> this.onLastLocation(completedTask));
                task.addOnFailureListener(e -> this.onLastLocationFailure(e));
            }
        }

        // Requests continuous updates unless the last known location already satisfied a single-shot search.
        public final void onLastLocation(Task<Location> task) {
            synchronized (cancelled) {
                // Short-circuiting means deliverLocation runs only for a non-null result. A
                // missing fix subscribes, a delivered fix with updateCount 0 stops here, and
                // updateCount above 0 subscribes after delivering.
                if (!cancelled.get() && (!task.isSuccessful() || task.getResult() == null || !deliverLocation(new LocationPositioning(task.getResult())) || request.updateCount > 0)) {
                    fusedClient.requestLocationUpdates(updatesRequest, locationCallback, Looper.getMainLooper());
                }

            }
        }

        public final void onLastLocationFailure(Exception e) {
            // Disabled location services give ERR_NO_PROVIDER, otherwise ERR_NOT_AVAILABLE.
            if (!isLocationServiceEnabled()) {
                deliverError(PositioningListener.ErrorType.ERR_NO_PROVIDER);
            } else {
                deliverError(PositioningListener.ErrorType.ERR_NOT_AVAILABLE);
            }
        }

        /**
         * Needed inside the anonymous callback, where this refers to the LocationCallback.
         */
        final FusedLocationService outerService() {
            return FusedLocationService.this;
        }
    }
}
