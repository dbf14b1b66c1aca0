/*
 * View binding for the cibo_result_header_price_optimization_ongoing layout. It uses the same
 * divider, current price, price label and not-possible message IDs as the no-ride-found header,
 * and adds an info icon and a price-optimization LinearLayout with its own icon. inflate() creates
 * the tree unattached, optionally adds it to the parent, and passes it to bind(), which looks up
 * all seven children in field order. The binding is built only if none is missing; otherwise a
 * NullPointerException names the first absent ID. The root is cast to ConstraintLayout, so the
 * layout's root element must be one.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class CiboResultHeaderPriceOptimizationOngoingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View ciboJourneyResultDivider;

  public final TextView ciboResultCurrentPrice;

  public final TextView ciboResultCurrentPriceText;

  public final ImageView ciboResultInfo;

  public final LinearLayout ciboResultPriceOptimization;

  public final ImageView ciboResultPriceOptimizationIcon;

  public final TextView ciboResultPriceOptimizationNotPossible;

  private CiboResultHeaderPriceOptimizationOngoingBinding(ConstraintLayout rootView,
      View ciboJourneyResultDivider, TextView ciboResultCurrentPrice,
      TextView ciboResultCurrentPriceText, ImageView ciboResultInfo,
      LinearLayout ciboResultPriceOptimization,
      ImageView ciboResultPriceOptimizationIcon,
      TextView ciboResultPriceOptimizationNotPossible) {
    this.rootView = rootView;
    this.ciboJourneyResultDivider = ciboJourneyResultDivider;
    this.ciboResultCurrentPrice = ciboResultCurrentPrice;
    this.ciboResultCurrentPriceText = ciboResultCurrentPriceText;
    this.ciboResultInfo = ciboResultInfo;
    this.ciboResultPriceOptimization = ciboResultPriceOptimization;
    this.ciboResultPriceOptimizationIcon = ciboResultPriceOptimizationIcon;
    this.ciboResultPriceOptimizationNotPossible = ciboResultPriceOptimizationNotPossible;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CiboResultHeaderPriceOptimizationOngoingBinding inflate(
      LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and the caller must add getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  public static CiboResultHeaderPriceOptimizationOngoingBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view and from returning the parent, so bind()
    // always gets the layout root. When attachToParent is true, the parent must be non-null since
    // addView is called on it.
    View root = inflater.inflate(R.layout.cibo_result_header_price_optimization_ongoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CiboResultHeaderPriceOptimizationOngoingBinding bind(View rootView) {
    // Holds the ID being looked up so the error path below can report which view was missing.
    int id;
    // Lookups run in field order and stop at the first null. For example, if cibo_result_info is
    // absent, the LinearLayout and icon after it are never searched.
    missingId: {
      id = R.id.cibo_journey_result_divider;
      View ciboJourneyResultDivider = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultDivider == null) {
        break missingId;
      }

      id = R.id.cibo_result_current_price;
      TextView ciboResultCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (ciboResultCurrentPrice == null) {
        break missingId;
      }

      id = R.id.cibo_result_current_price_text;
      TextView ciboResultCurrentPriceText = ViewBindings.findChildViewById(rootView, id);
      if (ciboResultCurrentPriceText == null) {
        break missingId;
      }

      id = R.id.cibo_result_info;
      ImageView ciboResultInfo = ViewBindings.findChildViewById(rootView, id);
      if (ciboResultInfo == null) {
        break missingId;
      }

      id = R.id.cibo_result_price_optimization;
      LinearLayout ciboResultPriceOptimization = ViewBindings.findChildViewById(rootView, id);
      if (ciboResultPriceOptimization == null) {
        break missingId;
      }

      id = R.id.cibo_result_price_optimization_icon;
      ImageView ciboResultPriceOptimizationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ciboResultPriceOptimizationIcon == null) {
        break missingId;
      }

      id = R.id.cibo_result_price_optimization_not_possible;
      TextView ciboResultPriceOptimizationNotPossible = ViewBindings.findChildViewById(rootView, id);
      if (ciboResultPriceOptimizationNotPossible == null) {
        break missingId;
      }

      return new CiboResultHeaderPriceOptimizationOngoingBinding((ConstraintLayout) rootView,
          ciboJourneyResultDivider, ciboResultCurrentPrice, ciboResultCurrentPriceText,
          ciboResultInfo, ciboResultPriceOptimization, ciboResultPriceOptimizationIcon,
          ciboResultPriceOptimizationNotPossible);
    }
    // getResourceName turns the ID into its package:id/name form for a readable message; the
    // exception type is NullPointerException even though the cause is a layout without that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
