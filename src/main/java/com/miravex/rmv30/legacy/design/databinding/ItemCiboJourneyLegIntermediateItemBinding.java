/*
 * Binds the item_cibo_journey_leg_intermediate_item layout, whose LinearLayout root is itself the
 * intermediate station item and contains one required text view. inflate builds the layout and
 * bind wraps it.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class ItemCiboJourneyLegIntermediateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout intermediateStationItem;

  @NonNull
  public final TextView intermediateStationItemText;

  private ItemCiboJourneyLegIntermediateItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout intermediateStationItem,
      @NonNull TextView intermediateStationItemText) {
    this.rootView = rootView;
    this.intermediateStationItem = intermediateStationItem;
    this.intermediateStationItemText = intermediateStationItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboJourneyLegIntermediateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboJourneyLegIntermediateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that bind receives the row itself, not the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.item_cibo_journey_leg_intermediate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboJourneyLegIntermediateItemBinding bind(@NonNull View rootView) {
    // The root is used directly as intermediateStationItem, so that field and getRoot return the
    // same LinearLayout. A root of another class makes this cast throw ClassCastException.
    LinearLayout intermediateStationItem = (LinearLayout) rootView;

    int id = R.id.intermediate_station_item_text;
    TextView intermediateStationItemText = ViewBindings.findChildViewById(rootView, id);
    // Only the text child is looked up. Without it no binding is created, and the exception names
    // intermediate_station_item_text by its resource name.
    if (intermediateStationItemText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemCiboJourneyLegIntermediateItemBinding((LinearLayout) rootView,
        intermediateStationItem, intermediateStationItemText);
  }
}
