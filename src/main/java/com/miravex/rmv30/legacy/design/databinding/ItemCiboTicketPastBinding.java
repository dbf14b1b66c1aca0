/*
 * Inflates item_cibo_ticket_past and holds its nine required children under a ConstraintLayout
 * root: a constraint Group, a TicketShapeView and seven TextViews. Both inflate overloads lead to
 * bind, which resolves the children in field order. bind records each id before its lookup, so one
 * shared exit can report the first missing view by name. A returned holder always has every field
 * set; a missing view or a root of the wrong class throws instead.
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
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;

/**
 * The slot that holds a past ticket
 */
public final class ItemCiboTicketPastBinding implements ViewBinding {
  /**
   * Exposed through getRoot. Every child field is found by searching beneath this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group holding the from and to stops
   */
  @NonNull
  public final Group connectionGroup;

  /**
   * ticket from location
   */
  @NonNull
  public final TextView ticketFrom;

  /**
   * Bound from R.id.ticket_from_label.
   */
  @NonNull
  public final TextView ticketFromLabel;

  /**
   * Bound from R.id.ticket_price. The optimized slot layout uses the same id, but each binding
   * searches only beneath its own root.
   */
  @NonNull
  public final TextView ticketPrice;

  /**
   * Bound from R.id.ticket_shape_view and cast to the custom TicketShapeView on assignment.
   */
  @NonNull
  public final TicketShapeView ticketShapeView;

  /**
   * ticket to location
   */
  @NonNull
  public final TextView ticketTo;

  /**
   * Bound from R.id.ticket_to_label.
   */
  @NonNull
  public final TextView ticketToLabel;

  /**
   * ticket validity date
   */
  @NonNull
  public final TextView ticketValidity;

  /**
   * Bound from R.id.title.
   */
  @NonNull
  public final TextView title;

  private ItemCiboTicketPastBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group connectionGroup, @NonNull TextView ticketFrom,
      @NonNull TextView ticketFromLabel, @NonNull TextView ticketPrice,
      @NonNull TicketShapeView ticketShapeView, @NonNull TextView ticketTo,
      @NonNull TextView ticketToLabel, @NonNull TextView ticketValidity, @NonNull TextView title) {
    this.rootView = rootView;
    this.connectionGroup = connectionGroup;
    this.ticketFrom = ticketFrom;
    this.ticketFromLabel = ticketFromLabel;
    this.ticketPrice = ticketPrice;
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
  public static ItemCiboTicketPastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboTicketPastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent for layout params only. attachToParent true requires a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_cibo_ticket_past, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboTicketPastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // A Group is itself a View in the hierarchy, so findChildViewById can return it like any
      // other child.
      id = R.id.connection_group;
      Group connectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectionGroup == null) {
        break missingId;
      }

      // ticket_from and ticket_to are also used by ItemCiboTicketDetailsBinding. Lookups are
      // confined to this rootView, so views from the other layout are never matched.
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

      id = R.id.ticket_price;
      TextView ticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketPrice == null) {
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

      // This is the last lookup. If only title is absent, every earlier view was found and title's
      // id is the one the exception names.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root class shows up only after all nine children
      // were found.
      return new ItemCiboTicketPastBinding((ConstraintLayout) rootView, connectionGroup,
          ticketFrom, ticketFromLabel, ticketPrice, ticketShapeView, ticketTo, ticketToLabel,
          ticketValidity, title);
    }
    // Reached only by a break. id holds the id whose lookup returned null, and it is turned into
    // its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
