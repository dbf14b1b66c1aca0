/*
 * Wraps item_ticket_purchased_info, whose whole layout is a single TextView root, so the binding
 * has no child fields and getRoot is its only accessor. bind does no id lookups: it rejects null
 * and casts the view to TextView.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravex.rmv30.legacy.design.R;

public final class ItemTicketPurchasedInfoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTicketPurchasedInfoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketPurchasedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketPurchasedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_ticket_purchased_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketPurchasedInfoBinding bind(@NonNull View rootView) {
    // A null would otherwise pass the cast below and produce a binding whose getRoot returns null;
    // a non-null view of another type fails that cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTicketPurchasedInfoBinding((TextView) rootView);
  }
}
