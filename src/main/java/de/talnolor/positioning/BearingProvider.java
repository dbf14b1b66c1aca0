/*
 * Computes the device's compass heading from accelerometer and magnetometer readings and hands it
 * to registered listeners, each with an optional target point and minimum interval. Registering a
 * bearing listener also requests a location fix. The latest point is kept so each delivery can
 * include the offset between the heading and the direction to that listener's target. Sensors stay
 * registered while any bearing listener remains, and magnetometer accuracy is cached and passed on
 * to accuracy listeners. One shared instance is built from the application context.
 */
package de.talnolor.positioning;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import de.talnolor.data.GeoPoint;
import de.talnolor.utils.GeoUtils;

import talnolor.LocationFilters;
import talnolor.LocationRequest2;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Modul zum Bezug der Richtung, in die das Gerät zeigt
 */
public class BearingProvider implements PositioningListener {

    /**
     * Created lazily by getInstance with the application context rather than the caller's context.
     */
    public static BearingProvider instance;

    public final SensorListener      sensorListener;
    public final LocationService     locationService;
    public final ArrayList<CompassAccuracyListener> accuracyListeners = new ArrayList<>();
    /**
     * Keyed by identity, so re-registering the same listener replaces its request and resets its
     * throttle, while equal but distinct listeners get separate entries.
     */
    public final IdentityHashMap<BearingChangeListener, BearingRequest> changeListeners = new IdentityHashMap<>();

    /**
     * Latest fix from the location request; null until one arrives, which makes the delivered
     * target offset NaN.
     */
    public GeoPoint lastPoint;
    /**
     * Magnetometer accuracy from the last magnetic event; 0 until one arrives.
     */
    public int lastAccuracy;

    public static BearingProvider getInstance(Context context) {
        if (instance == null) {
            instance = new BearingProvider(context.getApplicationContext());
        }

        return instance;
    }

    public BearingProvider(Context context) {
        super();

        locationService = LocationServiceFactory.getLocationService(context);
        sensorListener = new SensorListener(context);
    }

    public interface CompassAccuracyListener {
        void onCompassAccuracyChanged(int status);
    }

    public interface BearingChangeListener {
        void onBearingChanged(float bearing, float bearingState);
    }

    /**
     * Registriert einen Listener für Richtungsänderungen, die aus Beschleunigungs- und Magnetfeldsensor berechnet werden.
     */
    public boolean registerListener(BearingChangeListener listener, GeoPoint target, long minimumTimeMillis) {
        // Each registration issues a location request with the default filter so that lastPoint
        // gets filled.
        LocationRequest2 request = new LocationRequest2(this);
        request.addFilter(LocationFilters.DEFAULT);
        locationService.requestLocation(request);

        changeListeners.put(listener, new BearingRequest(listener, target, minimumTimeMillis));

        // Returns false when either sensor is missing or refuses registration; the listener stays
        // in the map regardless.
        return sensorListener.startListening();
    }

    /**
     * Registriert einen Listener für die Genauigkeit des Kompasses und liefert ihm sofort die letzte bekannte Genauigkeit.
     */
    public void addAccuracyListener(CompassAccuracyListener listener) {
        accuracyListeners.add(listener);
        // New accuracy listeners get the cached value at once instead of waiting for a sensor
        // accuracy change.
        listener.onCompassAccuracyChanged(lastAccuracy);
    }

    public void removeAccuracyListener(CompassAccuracyListener listener) {
        accuracyListeners.remove(listener);
    }

    public void deregisterListener(BearingChangeListener listener) {
        changeListeners.remove(listener);
        // Sensors are released only when the last bearing listener is removed.
        if (changeListeners.size() == 0) {
            sensorListener.stopListening();
        }
    }

    @Override
    public void onError(ErrorType errType) {

    }

    @Override
    public void onLocationFound(GeoPositioning newPositioning) {
        // Null fixes are ignored, so the previous point stays in use.
        if (newPositioning != null) {
            lastPoint = newPositioning.getPoint();
        }
    }

    @Override
    public void onTimeout() {

    }

    public static final class BearingRequest {

        public final BearingChangeListener listener;
        public final GeoPoint target;
        public long minInterval;
        /**
         * Starts at 0, so the first change after registration passes the interval check.
         */
        public long lastNotified;

        public BearingRequest(BearingChangeListener listener, GeoPoint target, long minimumTimeMillis) {
            this.listener = listener;
            this.target = target;
            this.minInterval = 0;

            // Zero and negative intervals both mean every bearing change is delivered.
            if(minimumTimeMillis > 0) {
                minInterval = minimumTimeMillis;
            }
        }
    }


    public final class SensorListener implements SensorEventListener {
        public final SensorManager sensorManager;
        public final Sensor accelerometer, magnetometer;
        public float[] gravity;
        public float[] geomagnetic;
        public float lastBearing;
        public boolean listening = false;

        public SensorListener(Context context) {
            super();

            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
            magnetometer = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) : null;
        }

        /**
         * Start listening to bearing sensor.
         *
         * @return
         * Whether listening could be started.
         */
        public final boolean startListening() {
            if (!listening) {
                boolean success = false;

                // A heading needs both sensors; if either fails to register, the unregister below
                // undoes any partial registration.
                if (accelerometer != null && magnetometer != null) {
                    success = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                    success = success && sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
                }

                listening = success;
                if(!listening) sensorManager.unregisterListener(this);
            }

            return listening;
        }

        /**
         * Stop listening to bearing sensor.
         */
        public final void stopListening() {
            if (listening) {
                sensorManager.unregisterListener(this);
                listening = false;
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Accuracy changes of the accelerometer are ignored.
            if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                for(CompassAccuracyListener l:accuracyListeners)
                    l.onCompassAccuracyChanged(accuracy);
            }
        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            float currentBearing;

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // The latest reading of each sensor is kept; a heading is computed only once both
                // have reported.
                gravity = event.values;
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values;
                lastAccuracy = event.accuracy;
            }

            if (gravity != null && geomagnetic != null) {
                float[] R = new float[9];
                float[] I = new float[9];
                // Skipped when no rotation matrix can be derived from the readings.
                if (SensorManager.getRotationMatrix(R, I, gravity, geomagnetic)) {
                    float[] orientation = new float[3];
                    SensorManager.getOrientation(R, orientation);

                    // orientation[0] is the azimuth in radians; e.g. -π/2 gives -90°, which the
                    // loop turns into 270°, and 0 becomes 360, so results lie in (0, 360].
                    currentBearing = (float) java.lang.Math.toDegrees(orientation[0]);
                    while (currentBearing <= 0) {
                        currentBearing += 360;
                    }

                    // Changes of 0.5° or less are dropped and lastBearing is kept, so slow drift
                    // adds up until it crosses the threshold.
                    if (java.lang.Math.abs(lastBearing - currentBearing) > 0.5) {
                        notifyChangeListeners(currentBearing);
                        lastBearing = currentBearing;
                    }
                }
            }
        }
    }

    private void notifyChangeListeners(float currentBearing) {
        long now = System.currentTimeMillis();
        for (Map.Entry<BearingChangeListener, BearingRequest> e : changeListeners.entrySet()) {
            BearingRequest request = e.getValue();
            float change = Float.NaN;

            if (lastPoint != null && request.target != null) {
                // Target bearing minus heading, not normalised; e.g. a target at 10° with a
                // heading of 350° gives -340.
                change = (float) GeoUtils.bearing(lastPoint, request.target) - currentBearing;
            }

            BearingChangeListener l = request.listener;

            // Example: interval 1000 ms, last delivery at 5000; a change at 5800 is skipped, and
            // one at 6001 is delivered and becomes the new reference.
            if (request.minInterval > 0 && now > request.lastNotified + request.minInterval) {
                request.lastNotified = now;
                l.onBearingChanged(currentBearing, change);
            } else if (request.minInterval == 0) {
                l.onBearingChanged(currentBearing, change);
            }
        }
    }
}
