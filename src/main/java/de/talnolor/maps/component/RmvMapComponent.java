package de.talnolor.maps.component;

import androidx.annotation.Keep;

import kotlin.jvm.functions.Function1;

@Keep
public interface RmvMapComponent {

    double getBearing();

    void setAttributionMarginBottom(int bottomPadding);

    void setOnCurrentLocationClickListener(Function1 listener);

}
