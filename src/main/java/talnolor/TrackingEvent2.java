package talnolor;

import de.talnolor.tracking.Webbug;

import java.util.function.Consumer;

/** Hands an event of a category (category, action, parameters) to each tracking callback it is given. */
public final class TrackingEvent2 implements Consumer<TrackingCallback> {
    public final String category;
    public final String action;
    public final Webbug.Param[] params;

    public TrackingEvent2(String category, String action, Webbug.Param[] params) {
        this.category = category;
        this.action = action;
        this.params = params;
    }

    @Override // java.util.function.Consumer
    public final void accept(TrackingCallback callback) {
        Webbug.dispatchEventTypeCallback(category, action, params, callback);
    }
}
