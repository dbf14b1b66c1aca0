/*
 * View binding for the cibo_result_header_no_ride_found layout, exposing a divider and three text
 * views for the current price, its label and the price-optimization-not-possible message.
 * inflate() creates the views unattached and optionally adds them to the parent before bind()
 * resolves the four children by ID in field order. The binding is built only when every child
 * exists; otherwise a NullPointerException names the first missing ID. The root must be a
 * ConstraintLayout for the cast to succeed.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class CiboResultHeaderNoRideFoundBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View ciboJourneyResultDivider;

  public final TextView ciboResultCurrentPrice;

  public final TextView ciboResultCurrentPriceText;

  public final TextView ciboResultPriceOptimizationNotPossible;

  private CiboResultHeaderNoRideFoundBinding(ConstraintLayout rootView,
      View ciboJourneyResultDivider, TextView ciboResultCurrentPrice,
      TextView ciboResultCurrentPriceText,
      TextView ciboResultPriceOptimizationNotPossible) {
    this.rootView = rootView;
    this.ciboJourneyResultDivider = ciboJourneyResultDivider;
    this.ciboResultCurrentPrice = ciboResultCurrentPrice;
    this.ciboResultCurrentPriceText = ciboResultCurrentPriceText;
    this.ciboResultPriceOptimizationNotPossible = ciboResultPriceOptimizationNotPossible;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CiboResultHeaderNoRideFoundBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CiboResultHeaderNoRideFoundBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent, which is what bind()
    // expects. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.cibo_result_header_no_ride_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CiboResultHeaderNoRideFoundBinding bind(View rootView) {
    int id;
    // id always records the lookup in progress, and a null result breaks out of this block,
    // skipping the constructor. For example, a missing cibo_result_current_price_text leaves id at
    // that value for the message below.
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

      id = R.id.cibo_result_price_optimization_not_possible;
      TextView ciboResultPriceOptimizationNotPossible = ViewBindings.findChildViewById(rootView, id);
      if (ciboResultPriceOptimizationNotPossible == null) {
        break missingId;
      }

      return new CiboResultHeaderNoRideFoundBinding((ConstraintLayout) rootView,
          ciboJourneyResultDivider, ciboResultCurrentPrice, ciboResultCurrentPriceText,
          ciboResultPriceOptimizationNotPossible);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
