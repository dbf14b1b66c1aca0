/*
 * Marker interface that adds nothing to FunctionDelegate.
 */
package talnolor;

public interface ScrollableSource extends FunctionDelegate {}
