/*
 * Turns the prepaid payment details layout into a view tree and keeps typed references to its
 * views. Both inflate overloads end in bind. bind finds the six required child views by ID and
 * stores them next to the root in final fields, so an instance never holds a missing view. The
 * root ConstraintLayout is also exposed as prepaidPaymentDetails, so getRoot() and that field
 * return the same object.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class FragmentPrepaidPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addValue;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView discountInfoHeader;

  @NonNull
  public final ImageView discountInfoIcon;

  @NonNull
  public final TextView discountInfoText;

  @NonNull
  public final TextView prepaidDiscountHeader;

  /**
   * Same object as rootView; bind casts the root instead of searching for it, because the child
   * search never returns the root itself.
   */
  @NonNull
  public final ConstraintLayout prepaidPaymentDetails;

  private FragmentPrepaidPaymentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addValue, @NonNull TextView balance, @NonNull TextView discountInfoHeader,
      @NonNull ImageView discountInfoIcon, @NonNull TextView discountInfoText,
      @NonNull TextView prepaidDiscountHeader, @NonNull ConstraintLayout prepaidPaymentDetails) {
    this.rootView = rootView;
    this.addValue = addValue;
    this.balance = balance;
    this.discountInfoHeader = discountInfoHeader;
    this.discountInfoIcon = discountInfoIcon;
    this.discountInfoText = discountInfoText;
    this.prepaidDiscountHeader = prepaidDiscountHeader;
    this.prepaidPaymentDetails = prepaidPaymentDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null, so the inflater cannot build layout params for the root, and its layout_
   * attributes are ignored until a container adds it.
   */
  @NonNull
  public static FragmentPrepaidPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaidPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself, so the result is the
    // inflated layout, not the parent. When attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_prepaid_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepaidPaymentDetailsBinding bind(@NonNull View rootView) {
    // id holds the ID of the latest lookup, so after a break it names the first view that was not
    // found; the lookup order decides which absent view is reported.
    int id;
    missingId: {
      id = R.id.add_value;
      // The search covers rootView's children and their descendants, and the generic result is
      // cast to Button at this assignment, so a view of another type with this ID throws
      // ClassCastException.
      Button addValue = ViewBindings.findChildViewById(rootView, id);
      if (addValue == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.discount_info_header;
      TextView discountInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (discountInfoHeader == null) {
        break missingId;
      }

      id = R.id.discount_info_icon;
      ImageView discountInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountInfoIcon == null) {
        break missingId;
      }

      id = R.id.discount_info_text;
      TextView discountInfoText = ViewBindings.findChildViewById(rootView, id);
      if (discountInfoText == null) {
        break missingId;
      }

      id = R.id.prepaid_discount_header;
      TextView prepaidDiscountHeader = ViewBindings.findChildViewById(rootView, id);
      if (prepaidDiscountHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout prepaidPaymentDetails = (ConstraintLayout) rootView;

      return new FragmentPrepaidPaymentDetailsBinding((ConstraintLayout) rootView, addValue,
          balance, discountInfoHeader, discountInfoIcon, discountInfoText, prepaidDiscountHeader,
          prepaidPaymentDetails);
    }
    // If add_value is found but balance is not, id is R.id.balance here, and getResourceName gives
    // its full package:id/balance form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
