/*
 * Binds the prepaid-account layout, which has a ConstraintLayout root, to typed fields. inflate
 * builds the tree from R.layout.fragment_prepaid_account and passes its root to bind. bind finds
 * nine child views and hands them to the private constructor. A missing ID makes bind throw, so a
 * returned binding always has every field set.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentPrepaidAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRefund;

  @NonNull
  public final MaterialButton btnTopup;

  @NonNull
  public final TextView discountInfoText;

  @NonNull
  public final TextView discountNoInfoText;

  /**
   * A ConstraintLayout Group is a helper, not a container. Setting its visibility applies to the
   * views it references, yet it is looked up by ID like any other view.
   */
  @NonNull
  public final Group grpAccountActiveItems;

  @NonNull
  public final TextView prepaidBalance;

  @NonNull
  public final TextView prepaidDiscountLabel;

  /**
   * Bound as a ConstraintLayout, so a view with this ID of another class fails in bind with
   * ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final ConstraintLayout recommendedProductsLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * bind supplies the arguments in field order after checking each of the nine child views for
   * null.
   */
  private FragmentPrepaidAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRefund, @NonNull MaterialButton btnTopup,
      @NonNull TextView discountInfoText, @NonNull TextView discountNoInfoText,
      @NonNull Group grpAccountActiveItems, @NonNull TextView prepaidBalance,
      @NonNull TextView prepaidDiscountLabel, @NonNull ConstraintLayout recommendedProductsLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnRefund = btnRefund;
    this.btnTopup = btnTopup;
    this.discountInfoText = discountInfoText;
    this.discountNoInfoText = discountNoInfoText;
    this.grpAccountActiveItems = grpAccountActiveItems;
    this.prepaidBalance = prepaidBalance;
    this.prepaidDiscountLabel = prepaidDiscountLabel;
    this.recommendedProductsLayout = recommendedProductsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepaidAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaidAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the view gets layout parameters suited to parent but stays
    // detached. When attachToParent is true, parent cannot be null, because addView is called on
    // it next.
    View root = inflater.inflate(R.layout.fragment_prepaid_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepaidAccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // On success, the return inside this block exits the method. A break skips that return and
    // leaves id at the first missing ID. For example, if btn_refund is found but btn_topup is not,
    // id is R.id.btn_topup.
    missingId: {
      id = R.id.btn_refund;
      MaterialButton btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.btn_topup;
      MaterialButton btnTopup = ViewBindings.findChildViewById(rootView, id);
      if (btnTopup == null) {
        break missingId;
      }

      id = R.id.discount_info_text;
      TextView discountInfoText = ViewBindings.findChildViewById(rootView, id);
      if (discountInfoText == null) {
        break missingId;
      }

      id = R.id.discount_no_info_text;
      TextView discountNoInfoText = ViewBindings.findChildViewById(rootView, id);
      if (discountNoInfoText == null) {
        break missingId;
      }

      id = R.id.grp_account_active_items;
      Group grpAccountActiveItems = ViewBindings.findChildViewById(rootView, id);
      if (grpAccountActiveItems == null) {
        break missingId;
      }

      id = R.id.prepaid_balance;
      TextView prepaidBalance = ViewBindings.findChildViewById(rootView, id);
      if (prepaidBalance == null) {
        break missingId;
      }

      id = R.id.prepaid_discount_label;
      TextView prepaidDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (prepaidDiscountLabel == null) {
        break missingId;
      }

      id = R.id.recommended_products_layout;
      ConstraintLayout recommendedProductsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendedProductsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is the only check on the root's own type. A root of another class throws
      // ClassCastException here, after all child lookups have succeeded.
      return new FragmentPrepaidAccountBinding((ConstraintLayout) rootView, btnRefund, btnTopup,
          discountInfoText, discountNoInfoText, grpAccountActiveItems, prepaidBalance,
          prepaidDiscountLabel, recommendedProductsLayout, toolbar);
    }
    // Resolves the numeric ID to its package:id/entry name so the message names the view, for
    // example one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
