/*
 * Wraps an inflated layout_cibo_active_journey_destination_ending tree whose LinearLayout root is
 * the only view it exposes. inflate always builds the tree unattached, adds it to parent on
 * request, and passes it to bind, the single place instances are created.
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

public final class LayoutCiboActiveJourneyDestinationEndingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind reads no child views from this layout.
   */
  @NonNull
  public final LinearLayout journeyDestinationEnding;

  private LayoutCiboActiveJourneyDestinationEndingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout journeyDestinationEnding) {
    this.rootView = rootView;
    this.journeyDestinationEnding = journeyDestinationEnding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationEndingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationEndingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent contributes only layout
    // parameters and the optional addView below controls attachment.
    View root = inflater.inflate(R.layout.layout_cibo_active_journey_destination_ending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationEndingBinding bind(@NonNull View rootView) {
    // A null view stops here with a NullPointerException whose message is rootView, before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout journeyDestinationEnding = (LinearLayout) rootView;

    return new LayoutCiboActiveJourneyDestinationEndingBinding((LinearLayout) rootView, journeyDestinationEnding);
  }
}
