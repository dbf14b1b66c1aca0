/*
 * Binds the item_cibo_journey_result_leg_intermediate_header layout, a LinearLayout root holding
 * an icon and a header text, to typed fields. inflate creates the tree, adds it to a parent only
 * when asked, and calls bind. bind checks the icon first, then the text, and throws a
 * NullPointerException naming the first id that is absent.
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

public final class ItemCiboJourneyResultLegIntermediateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ciboIntermediateHeaderIcon;

  @NonNull
  public final TextView ciboIntermediatesHeader;

  private ItemCiboJourneyResultLegIntermediateHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ciboIntermediateHeaderIcon,
      @NonNull TextView ciboIntermediatesHeader) {
    this.rootView = rootView;
    this.ciboIntermediateHeaderIcon = ciboIntermediateHeaderIcon;
    this.ciboIntermediatesHeader = ciboIntermediatesHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboJourneyResultLegIntermediateHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the views are neither attached nor given layout parameters by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboJourneyResultLegIntermediateHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind needs. Adding to
    // parent happens only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_cibo_journey_result_leg_intermediate_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboJourneyResultLegIntermediateHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cibo_intermediate_header_icon;
      ImageView ciboIntermediateHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ciboIntermediateHeaderIcon == null) {
        break missingId;
      }

      // Runs only when the icon was found, so if both views are absent the message names
      // cibo_intermediate_header_icon.
      id = R.id.cibo_intermediates_header;
      TextView ciboIntermediatesHeader = ViewBindings.findChildViewById(rootView, id);
      if (ciboIntermediatesHeader == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root class throws ClassCastException
      // after both lookups have succeeded.
      return new ItemCiboJourneyResultLegIntermediateHeaderBinding((LinearLayout) rootView,
          ciboIntermediateHeaderIcon, ciboIntermediatesHeader);
    }
    // The id left from the failed step becomes its package:id/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
