package de.talnolor.maps.marker;

import android.content.Context;

/**
 * Puts one shape component onto a map of type {@code M} and takes it off again.
 */
public interface MapShapeWrapper<M> {

    MapShapeComponent getMapObjectComponent();

    void build(Context context, M map);

    void markInvalid();

    void remove();
}
