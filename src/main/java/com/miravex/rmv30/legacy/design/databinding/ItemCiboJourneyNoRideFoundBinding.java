/*
 * Binds the item_cibo_journey_no_ride_found layout: inflate builds it, and bind requires a
 * journey_result_error LinearLayout child inside a ConstraintLayout root.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class ItemCiboJourneyNoRideFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout journeyResultError;

  private ItemCiboJourneyNoRideFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout journeyResultError) {
    this.rootView = rootView;
    this.journeyResultError = journeyResultError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboJourneyNoRideFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboJourneyNoRideFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the item root comes back; parent, when given, only supplies layout
    // parameters unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_cibo_journey_no_ride_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboJourneyNoRideFoundBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed: a null lookup throws at once with
    // the resource name of journey_result_error.
    int id = R.id.journey_result_error;
    LinearLayout journeyResultError = ViewBindings.findChildViewById(rootView, id);
    if (journeyResultError == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ItemCiboJourneyNoRideFoundBinding((ConstraintLayout) rootView, journeyResultError);
  }
}
