package de.talnolor.utils;

import de.talnolor.data.ConnectionPushAbo;
import de.talnolor.data.IntervalPushAbo;
import de.talnolor.data.JourneyPushAbo;
import de.talnolor.data.PushAbo;
import de.talnolor.tracking.Webbug;
import de.talnolor.tracking.data.TrackingParam;

import talnolor.AppConfig2;
import talnolor.ReminderAlert;

import java.util.List;

public class TrackingUtils {

    /**
     * Checks whether the given tag is the default tab configured under the given key
     *
     * @param key configuration key of the default tab
     * @param tag (e.g. cr or nearby)
     *
     * @return true if tag is default tab for given key otherwise false
     */
    public static boolean isDefaultTab(String key, String tag) {
        String tabDescriptionArray[] = AppConfig2.instance.getStringArray(key, "");
        // Only the first entry of the configured array names the default tab.
        return getTabTypeForTag(tag).equals(tabDescriptionArray[0]);
    }

    /**
     * Tracks an event of a news subscription.
     *
     * @param eventName event action which should be tracked (1 = added, 2 = edited, 4 = deleted)
     */
    public static void trackNewsEvent(int eventName) {
        String event;
        // Codes 1, 2 and 4 map to actions. Any other code is still tracked, with an empty event
        // name. All three track methods use the same mapping, so they must be changed together.
        switch (eventName) {
            case 1:
                event = "subscription-added";
                break;
            case 2:
                event = "subscription-edited";
                break;
            case 4:
                event = "subscription-deleted";
                break;
            default:
                event = "";
                break;
        }
        Webbug.trackEvent(event, new Webbug.Param("type", "newsalarm"));
    }

    /**
     * Tracks an event of a {@link de.talnolor.data.PushAbo}.
     *
     * @param eventName event action which should be tracked (1 = added, 2 = edited, 4 = deleted)
     * @param pushAbo   af type {@link de.talnolor.data.ConnectionPushAbo}, {@link de.talnolor.data.IntervalPushAbo}
     *                  or {@link de.talnolor.data.JourneyPushAbo}; other types are not tracked
     */
    public static void trackPushEvent(int eventName, PushAbo pushAbo) {
        String event;
        switch (eventName) {
            case 1:
                event = "subscription-added";
                break;
            case 2:
                event = "subscription-edited";
                break;
            case 4:
                event = "subscription-deleted";
                break;
            default:
                event = "";
                break;
        }

        String type;
        if (pushAbo instanceof ConnectionPushAbo) {
            type = "tripalarm";
        } else if (pushAbo instanceof IntervalPushAbo) {
            type = "commuteralarm";
        } else if (pushAbo instanceof JourneyPushAbo) {
            type = "journeyalarm";
        } else {
            type = "";
        }

        // Subscription types other than the three checked ones are not tracked at all.
        if (type.equals("")) {
            return;
        }
        Webbug.trackEvent(event, new Webbug.Param("type", type));
    }

    /**
     * Tracks an event of a connection reminder; other reminder types are not tracked.
     *
     * @param eventName event action which should be tracked (1 = added, 2 = edited, 4 = deleted)
     * @param rType     type of the reminder
     */
    public static void trackReminderEvent(int eventName, ReminderAlert.ReminderType rType) {
        // Only connection reminders are tracked, and they are tracked under the type
        // "hoponoffalarm".
        if (ReminderAlert.ReminderType.CONNECTION_REMINDER != rType) {
            return;
        }

        String event;
        switch (eventName) {
            case 1:
                event = "subscription-added";
                break;
            case 2:
                event = "subscription-edited";
                break;
            case 4:
                event = "subscription-deleted";
                break;
            default:
                event = "";
                break;
        }

        Webbug.trackEvent(event, new Webbug.Param("type", "hoponoffalarm"));
    }

    /**
     * Converts the given tracking parameters into an array
     *
     * @param paramList all tracking parameter
     *
     * @return all tracking parameters as {@link Webbug.Param}[]
     */
    public static Webbug.Param[] convertParamsToArray(List<TrackingParam> paramList) {
        // The result keeps the list order and length. An empty list gives an empty array.
        Webbug.Param[] params = new Webbug.Param[paramList.size()];
        for (int i = 0; i < paramList.size(); i++) {
            TrackingParam trackingParam = paramList.get(i);
            params[i] = new Webbug.Param(trackingParam.getName(),
                    trackingParam.getValue());
        }
        return params;
    }

    /**
     * Returns the tab type parameter for tracking by tag id
     *
     * @param tag id to identify different tabs
     *
     * @return the tab type for tracking
     */
    public static String getTabTypeForTag(String tag) {
        String trackingPage = "";

        // A null tag throws NullPointerException on the string switch. An unknown tag gives an
        // empty string.
        switch (tag) {
            case "nearby":
                trackingPage = "NEARBY";
                break;
            case "map":
                trackingPage = "MAP";
                break;
            case "cr":
                trackingPage = "CONNECTION";
                break;
            case "loc":
                trackingPage = "LOCATION";
                break;
            case "cro":
                trackingPage = "STORED_CONNECTION";
                break;
            case "st":
                trackingPage = "STATION";
                break;
            case "drag_and_drop":
                trackingPage = "DRAG_AND_DROP";
                break;
        }

        return trackingPage;
    }

    public static String getTrackingParamForTab(String tag) {
        // Unknown tags give "undefined" here, not an empty string as in getTabTypeForTag. A new
        // tab must be added to both switches.
        String trackingParam = "undefined";

        switch (tag) {
            case "nearby":
                trackingParam = "nearby";
                break;
            case "map":
                trackingParam = "map";
                break;
            case "cr":
                trackingParam = "connection";
                break;
            case "loc":
                trackingParam = "location";
                break;
            case "cro":
                trackingParam = "savedtrip";
                break;
            case "st":
                trackingParam = "stations";
                break;
            case "drag_and_drop":
                trackingParam = "dragdrop";
                break;
        }

        return trackingParam;
    }
}
