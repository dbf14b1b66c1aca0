/*
 * Gives typed access to the layout_cibo_active_journey_destination_beout_scheduled layout, whose
 * only bound view is its LinearLayout root. Both inflate overloads end in bind, so every instance
 * comes from bind casting one root view and passing it in twice.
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

public final class LayoutCiboActiveJourneyDestinationBeoutScheduledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the very same LinearLayout as rootView and getRoot, not to a child; bind looks up no
   * children here.
   */
  @NonNull
  public final LinearLayout journeyDestinationScheduled;

  private LayoutCiboActiveJourneyDestinationBeoutScheduledBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout journeyDestinationScheduled) {
    this.rootView = rootView;
    this.journeyDestinationScheduled = journeyDestinationScheduled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationBeoutScheduledBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationBeoutScheduledBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so it takes only layout parameters from parent;
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.layout_cibo_active_journey_destination_beout_scheduled, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCiboActiveJourneyDestinationBeoutScheduledBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    LinearLayout journeyDestinationScheduled = (LinearLayout) rootView;

    return new LayoutCiboActiveJourneyDestinationBeoutScheduledBinding((LinearLayout) rootView, journeyDestinationScheduled);
  }
}
