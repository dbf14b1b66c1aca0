/*
 * Inflates the item_cibo_optimized_ticket_slot layout and keeps its required views in an immutable
 * holder. Both inflate overloads end in bind. bind looks up each child by id once, then either
 * returns a holder with every field set or throws, so callers never see a null view. The root
 * ConstraintLayout is exposed twice, through getRoot and as priceDetails.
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

public final class ItemCiboOptimizedTicketSlotBinding implements ViewBinding {
  /**
   * This is the same object as priceDetails, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container for the ticket price
   */
  @NonNull
  public final ConstraintLayout priceDetails;

  @NonNull
  public final TextView ticketDetailsAndName;

  @NonNull
  public final TextView ticketPrice;

  private ItemCiboOptimizedTicketSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout priceDetails, @NonNull TextView ticketDetailsAndName,
      @NonNull TextView ticketPrice) {
    this.rootView = rootView;
    this.priceDetails = priceDetails;
    this.ticketDetailsAndName = ticketDetailsAndName;
    this.ticketPrice = ticketPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboOptimizedTicketSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboOptimizedTicketSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view. Attaching then follows the caller's flag alone, and
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_cibo_optimized_ticket_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboOptimizedTicketSlotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This cast runs before any child lookup. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException, even when children are also missing.
      ConstraintLayout priceDetails = (ConstraintLayout) rootView;

      // id is set before each lookup so that after a break it still holds the id of the view that
      // was not found. With both views absent, ticket_details_and_name is the one reported.
      id = R.id.ticket_details_and_name;
      TextView ticketDetailsAndName = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsAndName == null) {
        break missingId;
      }

      id = R.id.ticket_price;
      TextView ticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketPrice == null) {
        break missingId;
      }

      return new ItemCiboOptimizedTicketSlotBinding((ConstraintLayout) rootView, priceDetails,
          ticketDetailsAndName, ticketPrice);
    }
    // Reached only through a break. The numeric id left by the failed lookup is turned into its
    // type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
