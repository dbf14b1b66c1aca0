/*
 * Holds references to the views of the fragment_buy_dticket_additions layout: a background view,
 * an RMVCheckBox and three text views under a ConstraintLayout root. Inflating and binding follow
 * one path: each inflate overload builds the tree and calls bind, and bind checks all five
 * children before the private constructor runs. Fields are public and final, so callers read them
 * directly. A missing child aborts binding with a NullPointerException naming its id.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.views.RMVCheckBox;

public final class FragmentBuyDticketAdditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View subscriptionConfirmationBackground;

  /**
   * Typed as RMVCheckBox, so the view carrying this id must be that class or a subclass; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RMVCheckBox subscriptionConfirmationCheckbox;

  @NonNull
  public final TextView subscriptionConfirmationError;

  @NonNull
  public final TextView subscriptionConfirmationText;

  @NonNull
  public final TextView subscriptionConfirmationTitle;

  private FragmentBuyDticketAdditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View subscriptionConfirmationBackground,
      @NonNull RMVCheckBox subscriptionConfirmationCheckbox,
      @NonNull TextView subscriptionConfirmationError,
      @NonNull TextView subscriptionConfirmationText,
      @NonNull TextView subscriptionConfirmationTitle) {
    this.rootView = rootView;
    this.subscriptionConfirmationBackground = subscriptionConfirmationBackground;
    this.subscriptionConfirmationCheckbox = subscriptionConfirmationCheckbox;
    this.subscriptionConfirmationError = subscriptionConfirmationError;
    this.subscriptionConfirmationText = subscriptionConfirmationText;
    this.subscriptionConfirmationTitle = subscriptionConfirmationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyDticketAdditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach give the caller a free-standing root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyDticketAdditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from that parent without attaching
    // it. addView below does the attaching and fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_buy_dticket_additions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyDticketAdditionsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out with that id.
    int id;
    // Lookups run in field order, and the labeled block sends every failed one to the same throw
    // after it.
    missingId: {
      id = R.id.subscription_confirmation_background;
      View subscriptionConfirmationBackground = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionConfirmationBackground == null) {
        break missingId;
      }

      id = R.id.subscription_confirmation_checkbox;
      RMVCheckBox subscriptionConfirmationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionConfirmationCheckbox == null) {
        break missingId;
      }

      id = R.id.subscription_confirmation_error;
      TextView subscriptionConfirmationError = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionConfirmationError == null) {
        break missingId;
      }

      id = R.id.subscription_confirmation_text;
      TextView subscriptionConfirmationText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionConfirmationText == null) {
        break missingId;
      }

      id = R.id.subscription_confirmation_title;
      TextView subscriptionConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionConfirmationTitle == null) {
        break missingId;
      }

      // Built only when all five views exist; casting the root throws ClassCastException when it
      // is not a ConstraintLayout.
      return new FragmentBuyDticketAdditionsBinding((ConstraintLayout) rootView,
          subscriptionConfirmationBackground, subscriptionConfirmationCheckbox,
          subscriptionConfirmationError, subscriptionConfirmationText,
          subscriptionConfirmationTitle);
    }
    // id holds the last id tried, which is the one that failed. If the background and checkbox are
    // found but the error text is not, the message names subscription_confirmation_error's
    // resource. getResourceName itself throws Resources.NotFoundException for an id the resources
    // do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
