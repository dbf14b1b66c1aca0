/*
 * A LinearLayoutManager whose only change is overriding B to always return false; FloorChooserView
 * uses it.
 */
package de.talnolor.maps.floorchooser;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FloorLayoutManager extends LinearLayoutManager {

    public FloorLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final boolean B() {
        return false;
    }

}
