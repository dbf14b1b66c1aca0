/*
 * Binds the fragment_buy_dticket_price_warning layout, a ConstraintLayout root with a warning text
 * view and its icon image. inflate creates the tree and calls bind, which finds both children
 * before building the instance, so both public fields are set on every object. A missing child
 * throws a NullPointerException naming its id.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class FragmentBuyDticketPriceWarningBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dticketSubscriptionPriceWarning;

  @NonNull
  public final ImageView dticketSubscriptionPriceWarningIcon;

  private FragmentBuyDticketPriceWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dticketSubscriptionPriceWarning,
      @NonNull ImageView dticketSubscriptionPriceWarningIcon) {
    this.rootView = rootView;
    this.dticketSubscriptionPriceWarning = dticketSubscriptionPriceWarning;
    this.dticketSubscriptionPriceWarningIcon = dticketSubscriptionPriceWarningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyDticketPriceWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyDticketPriceWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. With attachToParent true the root is added by addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_buy_dticket_price_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyDticketPriceWarningBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out with that id.
    int id;
    // Both lookups share one failure path: a break leaves the block, skips the return and reaches
    // the throw.
    missingId: {
      id = R.id.dticket_subscription_price_warning;
      TextView dticketSubscriptionPriceWarning = ViewBindings.findChildViewById(rootView, id);
      if (dticketSubscriptionPriceWarning == null) {
        break missingId;
      }

      id = R.id.dticket_subscription_price_warning_icon;
      ImageView dticketSubscriptionPriceWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (dticketSubscriptionPriceWarningIcon == null) {
        break missingId;
      }

      // Reached only after both views were found; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentBuyDticketPriceWarningBinding((ConstraintLayout) rootView,
          dticketSubscriptionPriceWarning, dticketSubscriptionPriceWarningIcon);
    }
    // If the text view is found but the icon is not, id holds
    // R.id.dticket_subscription_price_warning_icon and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
