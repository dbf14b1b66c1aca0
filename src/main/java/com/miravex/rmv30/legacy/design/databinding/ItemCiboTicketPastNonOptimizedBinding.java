/*
 * Gives typed access to the root and nine child views of the item_cibo_ticket_past_non_optimized
 * layout, so callers avoid repeated lookups. Both inflate overloads end in bind. bind resolves
 * each child once, in a fixed order, and stops at the first absent id with an error that names it.
 * The constructor only stores what bind found. Every field is final, so a binding stays tied to
 * the one view tree it was built from and can be read as often as needed.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;

public final class ItemCiboTicketPastNonOptimizedBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. bind casts whatever root it receives to
   * ConstraintLayout, so a layout with any other root class fails with ClassCastException before
   * any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView correctionIcon;

  @NonNull
  public final TextView rideDate;

  @NonNull
  public final TextView rideExecutedLabel;

  @NonNull
  public final TextView rideOptimized;

  @NonNull
  public final TextView rideOptimizedLabel;

  @NonNull
  public final TextView ridesAmount;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final TicketShapeView ticketShapeView;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already proven every argument non-null;
   * for that reason nothing is checked again here.
   */
  private ItemCiboTicketPastNonOptimizedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView correctionIcon, @NonNull TextView rideDate,
      @NonNull TextView rideExecutedLabel, @NonNull TextView rideOptimized,
      @NonNull TextView rideOptimizedLabel, @NonNull TextView ridesAmount,
      @NonNull TextView ticketPrice, @NonNull TicketShapeView ticketShapeView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.correctionIcon = correctionIcon;
    this.rideDate = rideDate;
    this.rideExecutedLabel = rideExecutedLabel;
    this.rideOptimized = rideOptimized;
    this.rideOptimizedLabel = rideOptimizedLabel;
    this.ridesAmount = ridesAmount;
    this.ticketPrice = ticketPrice;
    this.ticketShapeView = ticketShapeView;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboTicketPastNonOptimizedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboTicketPastNonOptimizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. With true, inflate would return the parent instead of
    // the inflated root, and bind would then search the wrong tree. Passing parent still lets the
    // root take its layout params from that container.
    View root = inflater.inflate(R.layout.item_cibo_ticket_past_non_optimized, parent, false);
    // Attaching by hand means attachToParent true needs a non-null parent; a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboTicketPastNonOptimizedBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still held in id.
    int id;
    missingId: {
      // Each lookup searches below rootView, not rootView itself. The order of these steps decides
      // which id the error names when several are absent: if both ride_date and title are missing,
      // ride_date is reported.
      id = R.id.correction_icon;
      ImageView correctionIcon = ViewBindings.findChildViewById(rootView, id);
      if (correctionIcon == null) {
        break missingId;
      }

      id = R.id.ride_date;
      TextView rideDate = ViewBindings.findChildViewById(rootView, id);
      if (rideDate == null) {
        break missingId;
      }

      id = R.id.ride_executed_label;
      TextView rideExecutedLabel = ViewBindings.findChildViewById(rootView, id);
      if (rideExecutedLabel == null) {
        break missingId;
      }

      id = R.id.ride_optimized;
      TextView rideOptimized = ViewBindings.findChildViewById(rootView, id);
      if (rideOptimized == null) {
        break missingId;
      }

      id = R.id.ride_optimized_label;
      TextView rideOptimizedLabel = ViewBindings.findChildViewById(rootView, id);
      if (rideOptimizedLabel == null) {
        break missingId;
      }

      id = R.id.rides_amount;
      TextView ridesAmount = ViewBindings.findChildViewById(rootView, id);
      if (ridesAmount == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view, so every field of the result is
      // non-null.
      return new ItemCiboTicketPastNonOptimizedBinding((ConstraintLayout) rootView, correctionIcon,
          rideDate, rideExecutedLabel, rideOptimized, rideOptimizedLabel, ridesAmount, ticketPrice,
          ticketShapeView, title);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message shows
    // something like ...:id/ride_date instead of a bare number. It throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
