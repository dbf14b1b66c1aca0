package de.talnolor.maps;

/**
 * Told when a camera animation the map was asked for has finished (or was cut short).
 */
public interface MapAnimationCallback {
    void animationFinished();
}
