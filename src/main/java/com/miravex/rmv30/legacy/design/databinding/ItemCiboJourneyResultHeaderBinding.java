/*
 * Binds the item_cibo_journey_result_header layout, whose only required child is the ComposeView
 * ciboPriceBox, to a typed holder. inflate builds the layout and hands its root to bind, which
 * either returns the holder or throws a NullPointerException naming the missing id.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class ItemCiboJourneyResultHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Hosts Compose content inside this view-based layout. bind only checks that the view exists.
   */
  @NonNull
  public final ComposeView ciboPriceBox;

  private ItemCiboJourneyResultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView ciboPriceBox) {
    this.rootView = rootView;
    this.ciboPriceBox = ciboPriceBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboJourneyResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboJourneyResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root. A true attachToParent then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_cibo_journey_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboJourneyResultHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure message always names cibo_price_box.
      id = R.id.cibo_price_box;
      ComposeView ciboPriceBox = ViewBindings.findChildViewById(rootView, id);
      if (ciboPriceBox == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // after the child lookup has succeeded.
      return new ItemCiboJourneyResultHeaderBinding((ConstraintLayout) rootView, ciboPriceBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
