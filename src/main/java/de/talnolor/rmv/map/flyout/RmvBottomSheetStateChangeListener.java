/*
 * Receives bottom sheet state changes; slide offset updates are optional and ignored unless
 * overridden.
 */
package de.talnolor.rmv.map.flyout;

public interface RmvBottomSheetStateChangeListener {
    void onSheetStateChanged(int newState);
    default void onSlide(float slideOffset) {}
}
