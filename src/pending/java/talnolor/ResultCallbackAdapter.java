/*
 * Each onResult wraps the MarkerDelegate in a new MapMarker and passes it to the stored listener;
 * the MapController argument is not kept.
 */
package talnolor;

/**
 * Adapter for callbacks result
 */
public final class ResultCallbackAdapter extends MarkerCallbackStub {

    public final MapController.MarkerListener callback;

    public ResultCallbackAdapter(MapController map, MapController.MarkerListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onResult(MarkerDelegate result) {
        MapMarker marker = new MapMarker(result);
        callback.onMarker(marker);
    }
}
