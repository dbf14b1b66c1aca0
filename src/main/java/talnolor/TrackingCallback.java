package talnolor;

/**
 * Receives the tracking dispatches of Webbug: one call per kind of tracked screen or event.
 */
public interface TrackingCallback {

    void onScreen();

    void onScreenArray();

    void onEvent();

    void onEventArray();

    void onEventType();
}
