/*
 * Binds the item_db_ticket_past layout. It uses the same eight ids and field names as
 * ItemDbTicketActiveBinding, so the same filling code applies to both. inflate creates the root
 * and delegates to bind, which looks up each child once, in a fixed order, and throws at the first
 * absent id. The constructor only stores the results in final fields, so one instance stays tied
 * to one inflated tree.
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
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;

public final class ItemDbTicketPastBinding implements ViewBinding {
  /**
   * Private, and available through getRoot as a ConstraintLayout. The cast in bind rejects a
   * different root class with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ticketFrom;

  @NonNull
  public final TextView ticketFromLabel;

  @NonNull
  public final TextView ticketOrderId;

  @NonNull
  public final TicketShapeView ticketShapeView;

  @NonNull
  public final TextView ticketTo;

  @NonNull
  public final TextView ticketToLabel;

  @NonNull
  public final TextView ticketValidity;

  @NonNull
  public final TextView title;

  /**
   * Private, so construction goes through bind, which has already checked every argument for null.
   */
  private ItemDbTicketPastBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ticketFrom,
      @NonNull TextView ticketFromLabel, @NonNull TextView ticketOrderId,
      @NonNull TicketShapeView ticketShapeView, @NonNull TextView ticketTo,
      @NonNull TextView ticketToLabel, @NonNull TextView ticketValidity, @NonNull TextView title) {
    this.rootView = rootView;
    this.ticketFrom = ticketFrom;
    this.ticketFromLabel = ticketFromLabel;
    this.ticketOrderId = ticketOrderId;
    this.ticketShapeView = ticketShapeView;
    this.ticketTo = ticketTo;
    this.ticketToLabel = ticketToLabel;
    this.ticketValidity = ticketValidity;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDbTicketPastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDbTicketPastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, because true would make inflate return parent instead of the new
    // root. The parent argument still lets the root take matching layout params.
    View root = inflater.inflate(R.layout.item_db_ticket_past, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDbTicketPastBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still held in id.
    int id;
    missingId: {
      // Lookups search rootView's descendants in this order. The first missing one ends the block,
      // so when ticket_order_id and title are both absent, only ticket_order_id appears in the
      // error.
      id = R.id.ticket_from;
      TextView ticketFrom = ViewBindings.findChildViewById(rootView, id);
      if (ticketFrom == null) {
        break missingId;
      }

      id = R.id.ticket_from_label;
      TextView ticketFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketFromLabel == null) {
        break missingId;
      }

      id = R.id.ticket_order_id;
      TextView ticketOrderId = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderId == null) {
        break missingId;
      }

      id = R.id.ticket_shape_view;
      TicketShapeView ticketShapeView = ViewBindings.findChildViewById(rootView, id);
      if (ticketShapeView == null) {
        break missingId;
      }

      id = R.id.ticket_to;
      TextView ticketTo = ViewBindings.findChildViewById(rootView, id);
      if (ticketTo == null) {
        break missingId;
      }

      id = R.id.ticket_to_label;
      TextView ticketToLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketToLabel == null) {
        break missingId;
      }

      id = R.id.ticket_validity;
      TextView ticketValidity = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidity == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when every lookup has returned a view.
      return new ItemDbTicketPastBinding((ConstraintLayout) rootView, ticketFrom, ticketFromLabel,
          ticketOrderId, ticketShapeView, ticketTo, ticketToLabel, ticketValidity, title);
    }
    // The message carries the readable package:id/entry name instead of the raw int. An id unknown
    // to the resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
