/*
 * Gives typed access to the children of the fragment_couponing layout, so callers reach them
 * without repeated ID lookups. inflate creates the layout and passes its root to bind. bind can
 * also be called on a root that already exists. It looks up each required child by ID and builds
 * the holder only when all of them are found. A missing child ends bind with a
 * NullPointerException that names that ID.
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
import com.miravex.rmv30.ui.tickets.views.DropdownView;

public final class FragmentCouponingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of looking
   * up a child by ID.
   */
  @NonNull
  public final ConstraintLayout couponAppliedContainer;

  @NonNull
  public final DropdownView couponInput;

  @NonNull
  public final TextView couponNoReminderText;

  /**
   * A ConstraintLayout Group, so setting its visibility changes the visibility of every view it
   * references.
   */
  @NonNull
  public final Group groupCouponAppliedSuccessfully;

  @NonNull
  public final TextView useCouponDataProtectionText;

  private FragmentCouponingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout couponAppliedContainer, @NonNull DropdownView couponInput,
      @NonNull TextView couponNoReminderText, @NonNull Group groupCouponAppliedSuccessfully,
      @NonNull TextView useCouponDataProtectionText) {
    this.rootView = rootView;
    this.couponAppliedContainer = couponAppliedContainer;
    this.couponInput = couponInput;
    this.couponNoReminderText = couponNoReminderText;
    this.groupCouponAppliedSuccessfully = groupCouponAppliedSuccessfully;
    this.useCouponDataProtectionText = useCouponDataProtectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that suit it. Attaching stays false
    // because with true LayoutInflater would return the parent instead of the inflated root.
    // attachToParent must only be true with a non-null parent, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.fragment_couponing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    ConstraintLayout couponAppliedContainer = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.coupon_input;
      DropdownView couponInput = ViewBindings.findChildViewById(rootView, id);
      if (couponInput == null) {
        break missingId;
      }

      id = R.id.coupon_no_reminder_text;
      TextView couponNoReminderText = ViewBindings.findChildViewById(rootView, id);
      if (couponNoReminderText == null) {
        break missingId;
      }

      id = R.id.group_coupon_applied_successfully;
      Group groupCouponAppliedSuccessfully = ViewBindings.findChildViewById(rootView, id);
      if (groupCouponAppliedSuccessfully == null) {
        break missingId;
      }

      id = R.id.use_coupon_data_protection_text;
      TextView useCouponDataProtectionText = ViewBindings.findChildViewById(rootView, id);
      if (useCouponDataProtectionText == null) {
        break missingId;
      }

      return new FragmentCouponingBinding((ConstraintLayout) rootView, couponAppliedContainer,
          couponInput, couponNoReminderText, groupCouponAppliedSuccessfully,
          useCouponDataProtectionText);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // coupon_input is found but coupon_no_reminder_text is not, the message carries
    // coupon_no_reminder_text's full resource name, and group_coupon_applied_successfully is never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
