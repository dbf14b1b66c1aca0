/*
 * Binds the search-results layout to typed view fields so callers get every view without calling
 * findViewById themselves. Either inflate overload loads the layout and hands its root to bind, or
 * a caller passes an already inflated root straight to bind. bind looks up each required child in
 * a fixed order and fails with a named exception on the first one it cannot find. A binding is
 * only ever built from eight non-null children, so all public fields can be used at once without
 * null checks.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSearchproductResultsBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as the layout's scrolling root rather than
   * as a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton customerGroupAdult;

  @NonNull
  public final MaterialButton customerGroupChild;

  @NonNull
  public final ConstraintLayout customerGroupFilter;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageView imgGenericError;

  @NonNull
  public final RecyclerView rvSearchResultTickets;

  @NonNull
  public final TextView tvErrorTicket;

  @NonNull
  public final TextView tvOtherTicketSuggestion;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has succeeded.
   */
  private FragmentSearchproductResultsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton customerGroupAdult, @NonNull MaterialButton customerGroupChild,
      @NonNull ConstraintLayout customerGroupFilter, @NonNull LinearLayout errorLayout,
      @NonNull ImageView imgGenericError, @NonNull RecyclerView rvSearchResultTickets,
      @NonNull TextView tvErrorTicket, @NonNull TextView tvOtherTicketSuggestion) {
    this.rootView = rootView;
    this.customerGroupAdult = customerGroupAdult;
    this.customerGroupChild = customerGroupChild;
    this.customerGroupFilter = customerGroupFilter;
    this.errorLayout = errorLayout;
    this.imgGenericError = imgGenericError;
    this.rvSearchResultTickets = rvSearchResultTickets;
    this.tvErrorTicket = tvErrorTicket;
    this.tvOtherTicketSuggestion = tvOtherTicketSuggestion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchproductResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchproductResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // params from it, while attachment itself is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_searchproduct_results, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since the call is made on
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchproductResultsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before each lookup, so a break out of this labeled block leaves id holding
    // exactly the view that was not found.
    missingId: {
      id = R.id.customer_group_adult;
      MaterialButton customerGroupAdult = ViewBindings.findChildViewById(rootView, id);
      if (customerGroupAdult == null) {
        break missingId;
      }

      id = R.id.customer_group_child;
      MaterialButton customerGroupChild = ViewBindings.findChildViewById(rootView, id);
      if (customerGroupChild == null) {
        break missingId;
      }

      id = R.id.customer_group_filter;
      ConstraintLayout customerGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (customerGroupFilter == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.img_generic_error;
      ImageView imgGenericError = ViewBindings.findChildViewById(rootView, id);
      if (imgGenericError == null) {
        break missingId;
      }

      id = R.id.rv_search_result_tickets;
      RecyclerView rvSearchResultTickets = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResultTickets == null) {
        break missingId;
      }

      id = R.id.tv_error_ticket;
      TextView tvErrorTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTicket == null) {
        break missingId;
      }

      id = R.id.tv_otherTicketSuggestion;
      TextView tvOtherTicketSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTicketSuggestion == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so passing a root of any other type throws
      // ClassCastException here instead of returning a binding.
      return new FragmentSearchproductResultsBinding((NestedScrollView) rootView, customerGroupAdult,
          customerGroupChild, customerGroupFilter, errorLayout, imgGenericError,
          rvSearchResultTickets, tvErrorTicket, tvOtherTicketSuggestion);
    }
    // Turns the numeric id into its full resource name so the message points at the layout entry
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
