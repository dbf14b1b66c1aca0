/*
 * Wraps item_ticket_group_header, whose root is itself a single TextView, so the binding has no
 * child fields and getRoot is its only accessor. bind needs no id lookups: it rejects null and
 * casts the view to TextView.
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

public final class ItemTicketGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTicketGroupHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_ticket_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketGroupHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below and yield a binding whose getRoot
    // returns null; a non-null view that is not a TextView fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTicketGroupHeaderBinding((TextView) rootView);
  }
}
