/*
 * Each onEvent wraps the incoming MapDelegate in a new MapController and passes it to the
 * listener; the constructor's map argument is not stored.
 */
package talnolor;

public final class ClickListenerAdapter extends MapReadyCallbackStub {

    public final MapReadyListener listener;

    public ClickListenerAdapter(MapViewDelegate map, MapReadyListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onEvent(MapDelegate message) {
        MapController map = new MapController(message);
        listener.onMapReady(map);
    }
}
