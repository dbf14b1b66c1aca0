/*
 * Declares map operations for bearing, attribution bottom margin and current-location clicks;
 * @Keep stops code shrinking from removing or renaming it.
 */
package de.talnolor.maps.component;

import androidx.annotation.Keep;

import de.talnolor.data.GeoPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep
public interface RmvMapComponent {

    double getBearing();

    void setAttributionMarginBottom(int bottomPadding);

    void setOnCurrentLocationClickListener(Function1<GeoPoint, Unit> listener);

}
