/*
 * Binds R.layout.dialog_buy_ticket_customer_group. Its root must be a ConstraintLayout containing
 * a RecyclerView with id recycler_view_customer_group and a MaterialToolbar with id toolbar.
 * Callers either inflate it or bind an already inflated root, then use the public fields. getRoot
 * returns the root that bind was given.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class DialogBuyTicketCustomerGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewCustomerGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  private DialogBuyTicketCustomerGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewCustomerGroup, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerViewCustomerGroup = recyclerViewCustomerGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyTicketCustomerGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching; the returned root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyTicketCustomerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buy_ticket_customer_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyTicketCustomerGroupBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, a break skips the return and falls to the throw with id holding the
    // id that failed. For example, id is R.id.toolbar when only the RecyclerView exists.
    missingId: {
      id = R.id.recycler_view_customer_group;
      RecyclerView recyclerViewCustomerGroup = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCustomerGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogBuyTicketCustomerGroupBinding((ConstraintLayout) rootView,
          recyclerViewCustomerGroup, toolbar);
    }
    // getResourceName maps the numeric id back to its resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
