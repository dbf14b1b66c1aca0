/*
 * Binds the item_cibo_ticket_past_optimized layout using exactly the same nine ids and field names
 * as ItemCiboTicketPastNonOptimizedBinding, so code that fills one item can fill the other by the
 * same names. Either inflate overload produces the root view and hands it to bind. bind finds each
 * child once, in a fixed order, and aborts with the first id it cannot find. The instance built
 * from those results is immutable.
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

public final class ItemCiboTicketPastOptimizedBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot. bind's cast to ConstraintLayout makes a layout with
   * a different root class fail immediately with ClassCastException.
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
   * Only bind calls this, after every lookup has succeeded, so the arguments are already known to
   * be non-null.
   */
  private ItemCiboTicketPastOptimizedBinding(@NonNull ConstraintLayout rootView,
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
   * The covariant ConstraintLayout return spares callers a cast from View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboTicketPastOptimizedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params; the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboTicketPastOptimizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is required here: inflate with true returns the parent, not the new root, and bind
    // would search the wrong view. The parent argument still supplies layout params.
    View root = inflater.inflate(R.layout.item_cibo_ticket_past_optimized, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboTicketPastOptimizedBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still held in id.
    int id;
    missingId: {
      // Lookups search rootView's descendants and run in this order. The first null ends the
      // block, so only the earliest absent id is ever reported.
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

      // Only reached when all nine children exist.
      return new ItemCiboTicketPastOptimizedBinding((ConstraintLayout) rootView, correctionIcon,
          rideDate, rideExecutedLabel, rideOptimized, rideOptimizedLabel, ridesAmount, ticketPrice,
          ticketShapeView, title);
    }
    // Converts the numeric id into a readable package:id/name string for the message. An id
    // unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here guarantees no caller holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
