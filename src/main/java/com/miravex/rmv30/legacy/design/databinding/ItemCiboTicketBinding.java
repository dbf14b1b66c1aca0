/*
 * Inflates item_cibo_ticket and holds typed references to its six required child views plus its
 * ConstraintLayout root. inflate always goes through bind, which resolves the children in a fixed
 * order and sets id before each lookup. That lets a single failure path report the first missing
 * view by resource name. The root appears both through getRoot and as linearLayout, which are the
 * same object. Child types are checked only on assignment, so a view found under an id but of
 * another class throws ClassCastException rather than the missing-view NullPointerException.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.TicketShapeButton;

public final class ItemCiboTicketBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same view here and in linearLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The header displayed above the ticket.
   */
  @NonNull
  public final TextView ciboTicketHeader;

  /**
   * Bound from R.id.cibo_ticket_ride_warning; bind throws rather than leave it null.
   */
  @NonNull
  public final TextView ciboTicketRideWarning;

  /**
   * Bound from R.id.cibo_ticket_trip_based_billing_claim, and required like every other child.
   */
  @NonNull
  public final TextView ciboTicketTripBasedBillingClaim;

  /**
   * Invisible Space view.
   */
  @NonNull
  public final Space inOutTicketSpace;

  /**
   * The Ticket view
   */
  @NonNull
  public final TicketShapeButton inOutTickets;

  /**
   * The error badge of the ticket
   */
  @NonNull
  public final ImageView inOutTicketsErrorBadge;

  /**
   * This is not a separate child: bind assigns the root itself, so changes made through it affect
   * the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  private ItemCiboTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ciboTicketHeader, @NonNull TextView ciboTicketRideWarning,
      @NonNull TextView ciboTicketTripBasedBillingClaim, @NonNull Space inOutTicketSpace,
      @NonNull TicketShapeButton inOutTickets, @NonNull ImageView inOutTicketsErrorBadge,
      @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.ciboTicketHeader = ciboTicketHeader;
    this.ciboTicketRideWarning = ciboTicketRideWarning;
    this.ciboTicketTripBasedBillingClaim = ciboTicketTripBasedBillingClaim;
    this.inOutTicketSpace = inOutTicketSpace;
    this.inOutTickets = inOutTickets;
    this.inOutTicketsErrorBadge = inOutTicketsErrorBadge;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent's layout params apply while addView
    // below decides attachment. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_cibo_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in field order. If the header and the error badge are both absent, the
      // header's id is the one reported.
      id = R.id.cibo_ticket_header;
      TextView ciboTicketHeader = ViewBindings.findChildViewById(rootView, id);
      if (ciboTicketHeader == null) {
        break missingId;
      }

      id = R.id.cibo_ticket_ride_warning;
      TextView ciboTicketRideWarning = ViewBindings.findChildViewById(rootView, id);
      if (ciboTicketRideWarning == null) {
        break missingId;
      }

      id = R.id.cibo_ticket_trip_based_billing_claim;
      TextView ciboTicketTripBasedBillingClaim = ViewBindings.findChildViewById(rootView, id);
      if (ciboTicketTripBasedBillingClaim == null) {
        break missingId;
      }

      id = R.id.in_out_ticket_space;
      Space inOutTicketSpace = ViewBindings.findChildViewById(rootView, id);
      if (inOutTicketSpace == null) {
        break missingId;
      }

      id = R.id.in_out_tickets;
      // TicketShapeButton is a custom class, and the assignment casts whatever view carries
      // in_out_tickets to it.
      TicketShapeButton inOutTickets = ViewBindings.findChildViewById(rootView, id);
      if (inOutTickets == null) {
        break missingId;
      }

      id = R.id.in_out_tickets_error_badge;
      ImageView inOutTicketsErrorBadge = ViewBindings.findChildViewById(rootView, id);
      if (inOutTicketsErrorBadge == null) {
        break missingId;
      }

      // The root cast happens only after every child was found, so a missing child is reported
      // before a wrong root type.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      return new ItemCiboTicketBinding((ConstraintLayout) rootView, ciboTicketHeader,
          ciboTicketRideWarning, ciboTicketTripBasedBillingClaim, inOutTicketSpace, inOutTickets,
          inOutTicketsErrorBadge, linearLayout);
    }
    // Reached only by a break. id then holds the id whose lookup returned null, and it is turned
    // into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
