/*
 * Binds the fragment_my_tickets layout, which has a FrameLayout root, to six typed child views: a
 * LinearLayout, an ImageView, a FrameLayout, a RecyclerView and two TextViews. inflate builds the
 * tree and passes it to bind. bind finds each view under the root and stops at the first absent
 * id; otherwise it hands everything to the private constructor, so a returned binding always has
 * every field set.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class FragmentMyTicketsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageView imgGenericError;

  /**
   * loadingIndicator is a FrameLayout distinct from the root FrameLayout; both are required, and
   * the root is reached only through getRoot.
   */
  @NonNull
  public final FrameLayout loadingIndicator;

  @NonNull
  public final RecyclerView recyclerViewMyTickets;

  @NonNull
  public final TextView tvErrorTicketOtherSuggestion;

  @NonNull
  public final TextView tvErrorTicketSuggestion;

  private FragmentMyTicketsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull ImageView imgGenericError,
      @NonNull FrameLayout loadingIndicator, @NonNull RecyclerView recyclerViewMyTickets,
      @NonNull TextView tvErrorTicketOtherSuggestion,
      @NonNull TextView tvErrorTicketSuggestion) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.imgGenericError = imgGenericError;
    this.loadingIndicator = loadingIndicator;
    this.recyclerViewMyTickets = recyclerViewMyTickets;
    this.tvErrorTicketOtherSuggestion = tvErrorTicketOtherSuggestion;
    this.tvErrorTicketSuggestion = tvErrorTicketSuggestion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams but attaching is done separately, so bind always receives the
    // inflated root; attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_my_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTicketsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Ids are tried in alphabetical order with error_layout first, so if error_layout and
    // recycler_view_my_tickets are both absent, only error_layout is named in the exception.
    missingId: {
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

      id = R.id.loading_indicator;
      FrameLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view_my_tickets;
      // The RecyclerView is only located here; this class gives it no adapter or layout manager,
      // so it shows no items until the caller sets them.
      RecyclerView recyclerViewMyTickets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyTickets == null) {
        break missingId;
      }

      id = R.id.tv_error_ticket_other_suggestion;
      TextView tvErrorTicketOtherSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTicketOtherSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_error_ticket_suggestion;
      TextView tvErrorTicketSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTicketSuggestion == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other top view type fails with a
      // ClassCastException at this cast.
      return new FragmentMyTicketsBinding((FrameLayout) rootView, errorLayout, imgGenericError,
          loadingIndicator, recyclerViewMyTickets, tvErrorTicketOtherSuggestion,
          tvErrorTicketSuggestion);
    }
    // id still holds the id whose lookup failed, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
