/*
 * Captures an Activity, a page name, an event name and a parameter map. When given a
 * TrackingCallback, it passes all of them with the callback to Webbug.dispatchScreenCallback.
 */
package talnolor;

import android.app.Activity;

import de.talnolor.tracking.Webbug;

import java.util.Map;
import java.util.function.Consumer;

public final class TrackingConsumer implements Consumer {
    public final Activity activity;
    public final String pageName;
    public final String eventName;
    public final Map params;

    public TrackingConsumer(Activity activity, String pageName, String eventName, Map params) {
        this.activity = activity;
        this.pageName = pageName;
        this.eventName = eventName;
        this.params = params;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Activity activity = this.activity;
        String pageName = this.pageName;
        String eventName = this.eventName;
        Map params = this.params;
        TypeChecks.check(obj);
        // An argument that is not a TrackingCallback makes this cast throw ClassCastException.
        Webbug.dispatchScreenCallback(activity, pageName, eventName, params, (TrackingCallback) obj);
    }
}
