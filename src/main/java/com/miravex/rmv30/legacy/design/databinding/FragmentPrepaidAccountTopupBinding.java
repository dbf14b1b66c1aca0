/*
 * Binds the prepaid top-up layout to typed fields. inflate builds the tree from
 * R.layout.fragment_prepaid_account_topup and passes its root to bind. bind finds thirteen child
 * views by ID and hands them, with the ConstraintLayout root, to the private constructor. IDs such
 * as prepaid_balance, discount_info_text and toolbar also appear in the prepaid-account binding,
 * but each binding searches only its own inflated tree. Any missing ID makes bind throw, so
 * callers never get a partly filled binding.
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
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentPrepaidAccountTopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the framework Button, whereas the account screen binds MaterialButton. bind accepts
   * any Button subclass with this ID.
   */
  @NonNull
  public final Button btnConfirmTopup;

  @NonNull
  public final TextView discountInfoText;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final TextView paymentMethodHeader;

  /**
   * Bound as a whole container. The icon and label fields are found by their own IDs from the
   * root, whether or not they sit inside it.
   */
  @NonNull
  public final ConstraintLayout paymentMethodInfo;

  @NonNull
  public final TextView paymentMethodLabel;

  @NonNull
  public final TextView prepaidBalance;

  @NonNull
  public final TextView prepaidBalancePlus;

  @NonNull
  public final TextView prepaidDiscountLabel;

  @NonNull
  public final ConstraintLayout recommendedProductsLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  /**
   * A TextView separate from toolbar, so text set on one does not change the other.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind supplies all thirteen child views in field order after checking each one for
   * null.
   */
  private FragmentPrepaidAccountTopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmTopup, @NonNull TextView discountInfoText,
      @NonNull ImageView paymentIcon, @NonNull TextView paymentMethodHeader,
      @NonNull ConstraintLayout paymentMethodInfo, @NonNull TextView paymentMethodLabel,
      @NonNull TextView prepaidBalance, @NonNull TextView prepaidBalancePlus,
      @NonNull TextView prepaidDiscountLabel, @NonNull ConstraintLayout recommendedProductsLayout,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnConfirmTopup = btnConfirmTopup;
    this.discountInfoText = discountInfoText;
    this.paymentIcon = paymentIcon;
    this.paymentMethodHeader = paymentMethodHeader;
    this.paymentMethodInfo = paymentMethodInfo;
    this.paymentMethodLabel = paymentMethodLabel;
    this.prepaidBalance = prepaidBalance;
    this.prepaidBalancePlus = prepaidBalancePlus;
    this.prepaidDiscountLabel = prepaidDiscountLabel;
    this.recommendedProductsLayout = recommendedProductsLayout;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepaidAccountTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaidAccountTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. Attachment, when requested, happens through
    // addView just below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_prepaid_account_topup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepaidAccountTopupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return, so id holds the first ID in this sequence that was not found. For
    // example, if toolbar_title is the only absent view, all twelve earlier lookups succeed and
    // the error names toolbar_title.
    missingId: {
      id = R.id.btn_confirm_topup;
      Button btnConfirmTopup = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmTopup == null) {
        break missingId;
      }

      id = R.id.discount_info_text;
      TextView discountInfoText = ViewBindings.findChildViewById(rootView, id);
      if (discountInfoText == null) {
        break missingId;
      }

      id = R.id.payment_icon;
      ImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.payment_method_header;
      TextView paymentMethodHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodHeader == null) {
        break missingId;
      }

      id = R.id.payment_method_info;
      ConstraintLayout paymentMethodInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodInfo == null) {
        break missingId;
      }

      id = R.id.payment_method_label;
      TextView paymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabel == null) {
        break missingId;
      }

      id = R.id.prepaid_balance;
      TextView prepaidBalance = ViewBindings.findChildViewById(rootView, id);
      if (prepaidBalance == null) {
        break missingId;
      }

      id = R.id.prepaid_balance_plus;
      TextView prepaidBalancePlus = ViewBindings.findChildViewById(rootView, id);
      if (prepaidBalancePlus == null) {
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

      // Bound as a plain View, so a view of any class with this ID passes the lookup.
      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen views are non-null. The cast requires the layout's root to
      // be a ConstraintLayout.
      return new FragmentPrepaidAccountTopupBinding((ConstraintLayout) rootView, btnConfirmTopup,
          discountInfoText, paymentIcon, paymentMethodHeader, paymentMethodInfo, paymentMethodLabel,
          prepaidBalance, prepaidBalancePlus, prepaidDiscountLabel, recommendedProductsLayout,
          toolbar, toolbarShadow, toolbarTitle);
    }
    // Converts the int ID into its package:id/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // This unchecked exception also escapes both inflate overloads, since each of them ends by
    // calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
