/*
 * Receives a route result for its request, either alone or with a RouteError.
 */
package talnolor;

public interface RouteResultCallback {
    void onResultReceived(RouteRequest request, RouteResult result);

    void onResultReceivedWithError(RouteRequest request, RouteResult result, RouteError error);
}
