/*
 * Binds the item_cibo_journey_result_leg_divider layout, whose root is a LinearLayout, to a holder
 * with that root and one TextView. inflate produces the tree, attaches it only on request, and
 * passes its root to bind, which requires only the intermediate_station_item_text child.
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

public final class ItemCiboJourneyResultLegDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind stores the root under this name as well.
   */
  @NonNull
  public final LinearLayout ciboJourneyResultDivider;

  @NonNull
  public final TextView intermediateStationItemText;

  private ItemCiboJourneyResultLegDividerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ciboJourneyResultDivider,
      @NonNull TextView intermediateStationItemText) {
    this.rootView = rootView;
    this.ciboJourneyResultDivider = ciboJourneyResultDivider;
    this.intermediateStationItemText = intermediateStationItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboJourneyResultLegDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboJourneyResultLegDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root. A true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_cibo_journey_result_leg_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboJourneyResultLegDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root without a lookup, so the only requirement is a LinearLayout root; any
      // other type throws ClassCastException.
      LinearLayout ciboJourneyResultDivider = (LinearLayout) rootView;

      // The single checked child, so a failure message always names
      // intermediate_station_item_text.
      id = R.id.intermediate_station_item_text;
      TextView intermediateStationItemText = ViewBindings.findChildViewById(rootView, id);
      if (intermediateStationItemText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as ciboJourneyResultDivider.
      return new ItemCiboJourneyResultLegDividerBinding((LinearLayout) rootView,
          ciboJourneyResultDivider, intermediateStationItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
