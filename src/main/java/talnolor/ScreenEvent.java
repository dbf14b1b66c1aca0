package talnolor;

import android.app.Activity;

import de.talnolor.tracking.Webbug;

import java.util.function.Consumer;

/** Hands a tracked screen (name and parameters) to each tracking callback it is given. */
public final class ScreenEvent implements Consumer<TrackingCallback> {
    public final Activity activity;
    public final String name;
    public final Webbug.Param[] params;

    public ScreenEvent(Activity activity, String name, Webbug.Param[] params) {
        this.activity = activity;
        this.name = name;
        this.params = params;
    }

    @Override // java.util.function.Consumer
    public final void accept(TrackingCallback callback) {
        Webbug.dispatchScreenArrayCallback(activity, name, params, callback);
    }
}
