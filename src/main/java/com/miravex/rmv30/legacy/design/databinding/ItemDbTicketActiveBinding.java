/*
 * Binds the item_db_ticket_active layout: a ConstraintLayout root with from/to values and their
 * labels, an order id, a validity text, a title and a TicketShapeView. inflate creates the
 * detached or attached root and always hands it to bind. bind resolves the eight children once, in
 * a fixed order, and throws at the first absent id, naming it. The constructor stores the found
 * views in final fields, so the binding is tied to that one view tree.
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

public final class ItemDbTicketActiveBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as ConstraintLayout. bind's cast means any other root class fails
   * with ClassCastException before the object exists.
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
   * Only bind calls this, after every lookup has succeeded, so no argument can be null.
   */
  private ItemDbTicketActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ticketFrom, @NonNull TextView ticketFromLabel,
      @NonNull TextView ticketOrderId, @NonNull TicketShapeView ticketShapeView,
      @NonNull TextView ticketTo, @NonNull TextView ticketToLabel,
      @NonNull TextView ticketValidity, @NonNull TextView title) {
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
  public static ItemDbTicketActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDbTicketActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root; with true it would return parent, and bind would
    // search the wrong view. Passing parent still applies its layout params.
    View root = inflater.inflate(R.layout.item_db_ticket_active, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDbTicketActiveBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still held in id.
    int id;
    missingId: {
      // Each lookup searches below rootView and the block exits at the first null. If both
      // ticket_to and title are absent, ticket_to is reported because it is checked first.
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

      // Reached only after all eight children are found.
      return new ItemDbTicketActiveBinding((ConstraintLayout) rootView, ticketFrom, ticketFromLabel,
          ticketOrderId, ticketShapeView, ticketTo, ticketToLabel, ticketValidity, title);
    }
    // Turns the int id into a package:id/entry name for the message, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
