/*
 * Callbacks for start and finish on a RouteNode with a selector, and for transfers between two
 * nodes.
 */
package talnolor;

public interface RouteListener {

    void onTransferred(RouteNode from, RouteNode to, DeserializationStrategy serializer);

    void onStarted(RouteNode instances, Function1 selector);

    void onFinished(RouteNode instances, Function1 selector);
}
