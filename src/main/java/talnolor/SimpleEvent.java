package talnolor;

import de.talnolor.tracking.Webbug;

import java.util.function.Consumer;

/** Hands a named event with its parameters to each tracking callback it is given. */
public final class SimpleEvent implements Consumer<TrackingCallback> {
    public final String eventName;
    public final Webbug.Param[] eventData;

    public SimpleEvent(String eventName, Webbug.Param[] eventData) {
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override // java.util.function.Consumer
    public final void accept(TrackingCallback callback) {
        Webbug.dispatchEventArrayCallback(eventName, eventData, callback);
    }
}
