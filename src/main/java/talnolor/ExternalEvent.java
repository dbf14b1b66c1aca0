package talnolor;

import de.talnolor.tracking.Webbug;

import java.util.Map;
import java.util.function.Consumer;

/** Hands an external event (category, action, data) to each tracking callback it is given. */
public final class ExternalEvent implements Consumer<TrackingCallback> {
    public final String category;
    public final String action;
    public final Map<String, String> data;

    public ExternalEvent(String category, String action, Map<String, String> data) {
        this.category = category;
        this.action = action;
        this.data = data;
    }

    @Override // java.util.function.Consumer
    public final void accept(TrackingCallback callback) {
        Webbug.dispatchEventCallback(category, action, data, callback);
    }
}
