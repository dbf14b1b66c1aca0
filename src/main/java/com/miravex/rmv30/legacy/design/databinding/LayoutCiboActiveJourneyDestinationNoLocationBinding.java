/*
 * Binds the layout_cibo_active_journey_destination_no_location layout, exposing its LinearLayout
 * root under two names: getRoot and journeyDestinationNoLocation. Inflation is delegated to
 * LayoutInflater without attaching, and bind only checks for null and casts the root, so no child
 * lookup can fail.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravex.rmv30.legacy.design.R;

public final class LayoutCiboActiveJourneyDestinationNoLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root LinearLayout itself, the same reference bind passes as rootView.
   */
  @NonNull
  public final LinearLayout journeyDestinationNoLocation;

  private LayoutCiboActiveJourneyDestinationNoLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout journeyDestinationNoLocation) {
    this.rootView = rootView;
    this.journeyDestinationNoLocation = journeyDestinationNoLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationNoLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationNoLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cibo_active_journey_destination_no_location, parent, false);
    // attachToParent true with a null parent throws NullPointerException here; the one-argument
    // inflate passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationNoLocationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException here if the inflated or supplied root is not a LinearLayout.
    LinearLayout journeyDestinationNoLocation = (LinearLayout) rootView;

    return new LayoutCiboActiveJourneyDestinationNoLocationBinding((LinearLayout) rootView, journeyDestinationNoLocation);
  }
}
