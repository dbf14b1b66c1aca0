/*
 * Binds the layout_cibo_active_journey_destination_ongoing layout: a LinearLayout root with a
 * be_out_label TextView and a be_out_switch ImageView. inflate creates the tree unattached, adds
 * it to parent when asked, then calls bind, which resolves both children by id before building the
 * holder. The constructor is private and bind calls it only after every lookup succeeded, so the
 * public fields of any instance are non-null.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class LayoutCiboActiveJourneyDestinationOngoingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beOutLabel;

  @NonNull
  public final ImageView beOutSwitch;

  @NonNull
  public final LinearLayout journeyDestinationOngoing;

  private LayoutCiboActiveJourneyDestinationOngoingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beOutLabel, @NonNull ImageView beOutSwitch,
      @NonNull LinearLayout journeyDestinationOngoing) {
    this.rootView = rootView;
    this.beOutLabel = beOutLabel;
    this.beOutSwitch = beOutSwitch;
    this.journeyDestinationOngoing = journeyDestinationOngoing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationOngoingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationOngoingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cibo_active_journey_destination_ongoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationOngoingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each id is stored before its lookup, and the lookups stop at the first null; for example,
    // with be_out_label present and be_out_switch absent, id ends as R.id.be_out_switch and the
    // message below names be_out_switch.
    missingId: {
      id = R.id.be_out_label;
      TextView beOutLabel = ViewBindings.findChildViewById(rootView, id);
      if (beOutLabel == null) {
        break missingId;
      }

      id = R.id.be_out_switch;
      ImageView beOutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (beOutSwitch == null) {
        break missingId;
      }

      // Alias for the root; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout journeyDestinationOngoing = (LinearLayout) rootView;

      return new LayoutCiboActiveJourneyDestinationOngoingBinding((LinearLayout) rootView,
          beOutLabel, beOutSwitch, journeyDestinationOngoing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
