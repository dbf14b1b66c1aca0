package de.talnolor.positioning;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import de.talnolor.app.permission.LocationPermissionChecker;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.request.CancelableTask;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.StringUtils;

import talnolor.LocationRequest2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for location backends. It tracks running searches keyed by their LocationRequest2, binding
 * ids and timeouts, and keeps an optional trace log.
 */
public abstract class LocationService {

    public static final long TIME_FAST = 10000;

    public static final long TIME_COARSE = 20000;
    
    /**
     * Counter for ids to be given out by bind.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Bindings of location service.
     */
    public final HashSet bindings = new HashSet();

    /**
     * All requests currently looking for a location, keyed by their initiating request.
     */
    public final ConcurrentHashMap requests = new ConcurrentHashMap();

    /** Context used to achieve system resources */
    protected Context context;

    public final ScheduledExecutorService scheduler;

    public final LocationPermissionChecker permissionChecker;

    /**
     * Struktur zur Speicherung der letzten Standorte für Trace-Files
     */
    // Letzte Koordinaten
    public int traceLongitude = 0, traceLatitude = 0;
    // Letzter Speicher-Zeitpunkt
    public MyCalendar traceStart;
    // Aufnahme-Flag
    public boolean traceActive = false;
    // Speicher
    public final Vector<String> traceLog = new Vector<>();
    /**
     * Maximum number of entries in traceLog; the oldest are dropped first.
     */
    private static final int TRACE_LIMIT = 50;

    /**
     * Provide location updates for application.
     */
    public abstract class ServiceRequest {

        /** Request to implement */
        public final LocationRequest2 request;

        /**
         * Once true, no further fix, error or timeout is delivered.
         */
        public boolean finished;

        public GeoPositioning lastPositioning;

        /**
         * Creates a new request and also starts an internal timer which can cause
         * a timeout of this request.
         *
         * @param request the request parameters
         */
        public ServiceRequest(LocationRequest2 request) {
            this.request = request;

            // Only one-shot requests (interval <= 0) get a timeout. Repeating requests run until
            // canceled.
            if (request.getInterval() <= 0 && request.getTimeout() > 0) {
                scheduleTimeout(request.getTimeout(), new TimeoutTask());
            }
        }

        /**
         * Start. Will interact with real service. This is called within the service lock.
         */
        public abstract void start();

        /**
         * Cancel. Will interact with real service.
         */
        public abstract void cancel();

        /**
         * Deliver successfully returned data from service. Will only deliver data when
         * the request has not finished yet and all filters accept the position.
         * Finishes and cancels the request when no further updates are wanted.
         *
         * @param positioning new position returned by service.
         * @return
         * True if delivered.
         */
        public final boolean deliverLocation(LocationPositioning positioning) {
            synchronized (outerService()) {
                return deliverLocationLocked(positioning);
            }
        }

        private synchronized boolean deliverLocationLocked(LocationPositioning positioning) {
            // Trace is recorded even for fixes that are dropped or filtered below.
            storeTraceCoordinate(positioning);

            if (finished) {

                // drop remaining fixes

                return false;
            }

            // A fix rejected by any filter is dropped without finishing the request.
            for (LocationRequest2.Filter filter : request.filters) {
                if (!filter.accept(positioning)) {
                    return false;
                }
            }

            // This code never changes updateCount. A value of 0 or less makes this fix the last
            // one.
            if (request.updateCount <= 0) {
                // no more wanted

                cancelRequest(request);
                finished = true;
            }

            // The final fix is still delivered after the request is canceled and marked finished.
            lastPositioning = positioning;

            request.listener.onLocationFound(positioning);

            return true;
        }

        /**
         * Deliver returned error from service. Will only deliver when
         * the request has not finished yet.
         *
         * @param error the service returned error type
         * @return
         * True if delivered.
         */
        public final boolean deliverError(PositioningListener.ErrorType error) {
            synchronized (outerService()) {
                return deliverErrorLocked(error);
            }
        }

        private synchronized boolean deliverErrorLocked(PositioningListener.ErrorType error) {
            if (!finished) {
                if (request.updateCount <= 0) {
                    // no more wanted

                    cancelRequest(request);
                    finished = true;
                }

                // The error is delivered even when the request keeps running (updateCount > 0).
                request.listener.onError(error);

                return true;
            } else {
                return false;
            }
        }

        /**
         * @return this location service
         */
        final LocationService outerService() {
            return LocationService.this;
        }

        /**
         * Delivers a timeout unless the request has already finished.
         */
        public final class TimeoutTask implements Runnable {

            @Override
            public final void run() {
                // Shares the lock with deliverLocation and deliverError, so a timeout and a later
                // fix cannot both reach the listener.
                synchronized (outerService()) {
                synchronized (ServiceRequest.this) {
                    if (!finished) {
                        outerService().cancelRequest(request);
                        request.listener.onTimeout();
                    }

                    finished = true;
                }
                }
            }
        }
    }

    public interface LastLocationCallback {

        /**
         * Called when a Location is delivered.
         */
        void set(GeoPositioning loc);
    }

    /**
     * This is the task for querying Lastlocation at OS side.
     */
    public static abstract class LastLocationTask extends CancelableTask implements LastLocationCallback {

        // user of last location task

        public final LastLocationCallback callback;

        /**
         * Used by extenders.
         *
         * @param callback caller of last location task
         */
        public LastLocationTask(LastLocationCallback callback) {
            this.callback = callback;
        }

        /**
         * Queries the last location and hands it to set.
         */
        public abstract void run();

        @Override
        public final synchronized void set(GeoPositioning loc) {
            // A canceled task swallows the result instead of passing it on.
            if (!isCanceled()) {
                callback.set(loc);
            }
        }
    }

    /**
     * Create a new LocationService.
     *
     * @param context Context
     */
    public LocationService(Context context) {
        super();

        // Application context, so the service does not retain an Activity.
        this.context = context.getApplicationContext();

        // A single thread runs all timeout tasks, one after another.
        scheduler = Executors.newScheduledThreadPool(1);
        permissionChecker = new LocationPermissionChecker(context);
    }

    /**
     * Create the last location task. This method must be implemented by extenders.
     *
     * @param callback user of last location task.
     * @return the new task ready to run
     */
    public abstract LastLocationTask createLastLocationCallback(LastLocationCallback callback);

    /**
     * Next unused id.
     *
     * @return unique id
     */
    public final synchronized int nextRequestId() {
        return requestCounter.getAndIncrement();
    }

    /**
     * Returns true if location service is connected.
     */
    public abstract boolean isConnected();

    /**
     * Bind to this service. Returns a distinct id for every call.
     * When all ids have been released, all running requests are canceled.
     *
     * @return binding id
     */
    public synchronized int bind() {
        int requestId = nextRequestId();

        bindings.add(requestId);

        return requestId;
    }

    /**
     * Release binding of application to this service.
     * See {@link LocationService#bind}
     *
     * @param requestId id to release
     */
    public synchronized void release(int requestId) {
        // Unknown or already released ids are ignored, so releasing twice has no effect.
        if (!bindings.contains(requestId)) {
            return;
        }

        bindings.remove(requestId);

        // The last release ends every search with SERVICE_DISCONNECTED.
        if (bindings.isEmpty()) {

             // cancel all requests

            cancelAllRequests();
        }
    }

    /**
     * Cancel ALL requests of this service.
     */
    public final synchronized void cancelAllRequests() {
        for (ServiceRequest r : (Collection<ServiceRequest>) requests.values()) {

            // cancel all requests and deliver error

            r.cancel();
            // Requests already finished get no error. deliverError may remove entries through
            // cancelRequest; ConcurrentHashMap allows that during iteration.
            r.deliverError(PositioningListener.ErrorType.SERVICE_DISCONNECTED);
        }

        requests.clear();
    }

    /**
     * Search for new location with particular parameters.
     * Starts a new search unless the same request is already running.
     *
     * @param request the request to process
     */
    public synchronized void requestLocation(LocationRequest2 request) {
        // A request already running is not restarted. Its listener keeps getting updates from the
        // existing search.
        if (requests.containsKey(request)) {

            // already searching, don't bother

            return;
        }

        ServiceRequest lRequest = search(request);
        // Put before start, so a fix delivered during start can find and cancel this entry.
        requests.put(request, lRequest);
        lRequest.start();
    }

    /**
     * Cancel request with particular parameters.
     * Has no effect if request not active.
     *
     * @param request the request to cancel
     */
    public synchronized void cancelRequest(LocationRequest2 request) {
        ServiceRequest lRequest = (ServiceRequest) requests.get(request);
        if (lRequest != null) {
            lRequest.cancel();
            requests.remove(request);
        }
    }

    /**
     * Create new location request and return. This request is only
     * scheduled and not yet in progress!
     *
     * @param request the initiating request
     * @return a new request object that is not yet started or still startable
     */
    public abstract ServiceRequest search(LocationRequest2 request);

    /**
     * Starte eine Anfrage zur Bestimmung der letzten Position
     *
     * @param callback Callback
     * @return Task zum cancellen
     */
    public CancelableTask getLastLocation(LastLocationCallback callback) {
        LastLocationTask locationTask = createLastLocationCallback(callback);
        // Runs on the caller's thread. The returned task only lets the caller suppress the
        // callback.
        locationTask.run();
        return locationTask;
    }

    public final void scheduleTimeout(long timeout, ServiceRequest.TimeoutTask timeoutTask) {
        // Negative timeouts are ignored; 0 runs the task at once.
        if (timeout < 0) {
            return;
        }
        scheduler.schedule(timeoutTask, timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * Initiiere Aufnahme eines Location-Trackings
     *
     */
    public void recordTrace() {
        traceStart = new MyCalendar();
        traceActive = true;
    }

    /**
     * Beende Aufnahme eines Location-Trackings
     *
     */
    public void stopTrace() {
        traceActive = false;
    }

    /**
     * Falls Trace-Test aktiv ist, hänge akt. Koordinate in Trace-File an.
     *
     * @param fix Positionierung
     */
    public void storeTraceCoordinate(GeoPositioning fix) {
        if (traceActive && fix != null) {
            int lon = fix.getLongitude();
            int lat = fix.getLatitude();
            MyCalendar now = new MyCalendar();

            // 0/0 means no reference point yet, so the first fix seeds it and counts as close.
            if (traceLongitude == 0 && traceLatitude == 0) {
                traceLongitude = lon;
                traceLatitude = lat;
            }

            // lon#lat#accuracy#time#date#time#date
            String trace = lon + "#" + lat + "#" + fix.getAccuracy() + "#" + StringUtils.getNiceTime(context, traceStart) + "#"
                    + traceStart.getField(1)
                    + (traceStart.getField(2) < 10 ? "0" + traceStart.getField(2) : traceStart.getField(2))
                    + (traceStart.getField(5) < 10 ? "0" + traceStart.getField(5) : traceStart.getField(5))
                    + "#" + StringUtils.getNiceTime(context, now) + "#"
                    + now.getField(1)
                    + (now.getField(2) < 10 ? "0" + now.getField(2) : now.getField(2))
                    + (now.getField(5) < 10 ? "0" + now.getField(5) : now.getField(5));
            // Entferne evtl. erstes Element
            while (traceLog.size() >= TRACE_LIMIT) {
                // Leaves room for the new entry, so the log never exceeds TRACE_LIMIT (50).
                traceLog.removeElementAt(0);
            }
            traceLog.addElement(trace);
            // Wenn die aktuelle Position nicht weit von der letzten entfernt ist, dann lösche den vorletzten Eintrag
            if (Math.abs(lon - traceLongitude) <= fix.getAccuracy() && Math.abs(lat - traceLatitude) <= fix.getAccuracy() && traceLog.size() > 1) {
                // A fix within accuracy on both axes replaces the previous entry, so a stationary
                // period keeps one entry and its original start time.
                traceLog.removeElementAt(traceLog.size() - 2);
            } else {
                // sonst übernehme aktuelle Uhrzeit als Einstiegszeit für das nächste Entfernungsintervall
                traceStart = now;
            }
            // The reference point always moves to the latest fix, so slow drift adds no entries.
            traceLongitude = lon;
            traceLatitude = lat;
        }
    }

    /**
     * @return the traceLog
     */
    public Vector<String> getTrace() {
        // Returns the live Vector; callers see later changes.
        return traceLog;
    }

    public boolean isLocationPermissionGranted() {
        // Either coarse or fine permission is enough.
        return permissionChecker.isCoarseLocationGranted() || permissionChecker.isFineLocationGranted();
    }

    public synchronized boolean isLocationServiceEnabled() {
        try {
            int sensorType = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            return sensorType != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting counts as disabled.
            if (AppUtils.isDebug())
                Log.e("LocationService", "", e);
            return false;
        }
    }
}
