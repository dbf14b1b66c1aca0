package de.talnolor.maps.component;

import androidx.annotation.Keep;

import talnolor.Function1;

@Keep
public interface RmvMapComponent {

    double getBearing();

    void setAttributionMarginBottom(int bottomPadding);

    void setOnCurrentLocationClickListener(Function1 listener);

}
