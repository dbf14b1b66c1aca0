package de.talnolor.tracking;

import android.app.Activity;
import android.content.Context;

import talnolor.ExternalEvent;
import talnolor.ScreenEvent;
import talnolor.SimpleEvent;
import talnolor.TrackingCallback;
import talnolor.TrackingConsumer;
import talnolor.TrackingEvent2;

import java.util.HashMap;
import java.util.Map;

/**
 * Static facade for tracking calls: each tracking method only constructs an event object from the
 * talnolor package with its arguments and keeps no reference, so any effect lies in those
 * constructors. Enabling and disabling do nothing here. The dispatch methods invoke the matching
 * no-argument method on the given TrackingCallback, the array variants first gathering parameters
 * into a map.
 */
public class Webbug {

    /**
     * Values are distinct powers of two, so they can be combined as bit flags; ACTION_ADD |
     * ACTION_DELETE gives 5.
     */
    public static final int ACTION_ADD    = 1;
    public static final int ACTION_EDIT   = 2;
    public static final int ACTION_DELETE = 4;

    public static final class Param {
        public final String key;
        public final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static void tryEnableTracking(Context context) {
    }

    /**
     * Static synchronized methods lock on Webbug.class, so these constructions run one at a time
     * across threads.
     */
    public static synchronized void trackExternalEvent(String category, String action, Map<String, String> data) {
        new ExternalEvent(category, action, data);
    }

    public static synchronized void trackExternalScreen(Activity activity, String name, String detail, Map<String, String> data) {
        new TrackingConsumer(activity, name, detail, data);
    }

    public static synchronized void trackScreen(Activity activity, String name, Param... params) {
        new ScreenEvent(activity, name, params);
    }

    public static synchronized void disableTracking() {
        // nothing to do
    }

    public static synchronized void trackEvent(String category, String action, Param... params) {
        new TrackingEvent2(category, action, params);
    }

    public static synchronized void trackEvent(String eventName, Param... eventData) {
        new SimpleEvent(eventName, eventData);
    }

    //
    //TrackingCallbacks
    //

    public static void dispatchScreenCallback(Activity activity, String s, String event, Map<String, String> map, TrackingCallback callback) {
        callback.onScreen();
    }

    public static void dispatchScreenArrayCallback(Activity activity, String s, Param[] screenData, TrackingCallback callback) {
        Map<String, String> data = new HashMap<>();
        // A null array gives an empty map; null elements are skipped and a repeated key keeps the
        // last value.
        if(screenData != null) {
            for (Param p : screenData) {
                if(p != null) {
                    data.put(p.key, p.value);
                }
            }
        }
        callback.onScreenArray();
    }

    public static void dispatchEventCallback(String s, String event, Map<String, String> map, TrackingCallback callback) {
        callback.onEvent();
    }

    public static void dispatchEventArrayCallback(String s, Param[] eventData, TrackingCallback callback) {
        Map<String, String> data = new HashMap<>();
        if(eventData != null) {
            for (Param p : eventData) {
                if(p != null) {
                    data.put(p.key, p.value);
                }
            }
        }
        callback.onEventArray();
    }

    public static void dispatchEventTypeCallback(String s, String s1, Param[] eventData, TrackingCallback callback) {
        Map<String, String> data = new HashMap<>();
        if(eventData != null) {
            for (Param p : eventData) {
                if(p != null) {
                    data.put(p.key, p.value);
                }
            }
        }
        callback.onEventType();
    }
}
