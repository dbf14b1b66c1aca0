/*
 * Inflates item_cibo_ticket_details and gives typed access to its sixteen required children under
 * a ConstraintLayout root: a ComposeView, a Button, two Guidelines and twelve TextViews. inflate
 * delegates to bind. bind looks up each child once in field order and either builds the holder
 * with every reference set or throws a NullPointerException naming the first id it could not find.
 * Callers keep the returned holder and read its fields directly instead of searching the hierarchy
 * again. Nothing can be reassigned after construction, because all fields are final and set only
 * by the private constructor.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class ItemCiboTicketDetailsBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the inflated root, so the layout's top view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Cancelled Ticket stamp
   */
  @NonNull
  public final ComposeView cancelledInfo;

  /**
   * The buy ticket button
   */
  @NonNull
  public final Button getTicketCta;

  /**
   * Bound from R.id.leftGuideline. bind fails if the layout drops it, even though a Guideline
   * draws nothing.
   */
  @NonNull
  public final Guideline leftGuideline;

  /**
   * Bound from R.id.rightGuideline and required in the same way as leftGuideline.
   */
  @NonNull
  public final Guideline rightGuideline;

  /**
   * The identifier of the ticket
   */
  @NonNull
  public final TextView tickedId;

  /**
   * Bound from R.id.ticked_id_label.
   */
  @NonNull
  public final TextView tickedIdLabel;

  /**
   * The name of the type / class of the ticket.
   */
  @NonNull
  public final TextView tickedTypeName;

  /**
   * Bound from R.id.ticket_containing_rides_id.
   */
  @NonNull
  public final TextView ticketContainingRidesId;

  /**
   * The description of the rides associated with the ticket
   */
  @NonNull
  public final TextView ticketDetailsContainingRides;

  /**
   * Bound from R.id.ticket_details_price_optimized_date.
   */
  @NonNull
  public final TextView ticketDetailsPriceOptimizedDate;

  /**
   * Time and area Tariff data will be displayed here
   */
  @NonNull
  public final TextView ticketDetailsTimeAreaTariffInfo;

  /**
   * Bound from R.id.ticket_details_used_discounts. It is a separate view from
   * ticketDetailsUsedDiscountsDetails, and each has its own required lookup.
   */
  @NonNull
  public final TextView ticketDetailsUsedDiscounts;

  /**
   * Any discounts that were applied to the ticket
   */
  @NonNull
  public final TextView ticketDetailsUsedDiscountsDetails;

  /**
   * The departure station
   */
  @NonNull
  public final TextView ticketFrom;

  /**
   * Bound from R.id.ticket_from_station_name, a view separate from ticketFrom.
   */
  @NonNull
  public final TextView ticketFromStationName;

  /**
   * Bound from R.id.ticket_to, a view separate from ticketToStationName.
   */
  @NonNull
  public final TextView ticketTo;

  /**
   * The arrival station
   */
  @NonNull
  public final TextView ticketToStationName;

  private ItemCiboTicketDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView cancelledInfo, @NonNull Button getTicketCta,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull TextView tickedId, @NonNull TextView tickedIdLabel,
      @NonNull TextView tickedTypeName, @NonNull TextView ticketContainingRidesId,
      @NonNull TextView ticketDetailsContainingRides,
      @NonNull TextView ticketDetailsPriceOptimizedDate,
      @NonNull TextView ticketDetailsTimeAreaTariffInfo,
      @NonNull TextView ticketDetailsUsedDiscounts,
      @NonNull TextView ticketDetailsUsedDiscountsDetails, @NonNull TextView ticketFrom,
      @NonNull TextView ticketFromStationName, @NonNull TextView ticketTo,
      @NonNull TextView ticketToStationName) {
    // The constructor only stores references. All checking happens in bind, which is its only
    // caller.
    this.rootView = rootView;
    this.cancelledInfo = cancelledInfo;
    this.getTicketCta = getTicketCta;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.tickedId = tickedId;
    this.tickedIdLabel = tickedIdLabel;
    this.tickedTypeName = tickedTypeName;
    this.ticketContainingRidesId = ticketContainingRidesId;
    this.ticketDetailsContainingRides = ticketDetailsContainingRides;
    this.ticketDetailsPriceOptimizedDate = ticketDetailsPriceOptimizedDate;
    this.ticketDetailsTimeAreaTariffInfo = ticketDetailsTimeAreaTariffInfo;
    this.ticketDetailsUsedDiscounts = ticketDetailsUsedDiscounts;
    this.ticketDetailsUsedDiscountsDetails = ticketDetailsUsedDiscountsDetails;
    this.ticketFrom = ticketFrom;
    this.ticketFromStationName = ticketFromStationName;
    this.ticketTo = ticketTo;
    this.ticketToStationName = ticketToStationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for layout params but not attached. addView below
    // attaches it only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cibo_ticket_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboTicketDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each block sets id, looks the view up and breaks out on null. The first null ends the
    // search, so only the earliest missing id in this order is reported. For example, if
    // get_ticket_cta and ticket_to are both missing, get_ticket_cta is named.
    missingId: {
      id = R.id.cancelled_info;
      // The ComposeView is found like any other view; the lookup does not give it any content.
      ComposeView cancelledInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancelledInfo == null) {
        break missingId;
      }

      id = R.id.get_ticket_cta;
      Button getTicketCta = ViewBindings.findChildViewById(rootView, id);
      if (getTicketCta == null) {
        break missingId;
      }

      // A Guideline is a View in the hierarchy, so findChildViewById can return it. It must be
      // present for this step to pass.
      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.ticked_id;
      TextView tickedId = ViewBindings.findChildViewById(rootView, id);
      if (tickedId == null) {
        break missingId;
      }

      id = R.id.ticked_id_label;
      TextView tickedIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tickedIdLabel == null) {
        break missingId;
      }

      id = R.id.ticked_type_name;
      TextView tickedTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tickedTypeName == null) {
        break missingId;
      }

      id = R.id.ticket_containing_rides_id;
      TextView ticketContainingRidesId = ViewBindings.findChildViewById(rootView, id);
      if (ticketContainingRidesId == null) {
        break missingId;
      }

      id = R.id.ticket_details_containing_rides;
      TextView ticketDetailsContainingRides = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsContainingRides == null) {
        break missingId;
      }

      id = R.id.ticket_details_price_optimized_date;
      TextView ticketDetailsPriceOptimizedDate = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsPriceOptimizedDate == null) {
        break missingId;
      }

      id = R.id.ticket_details_timeAreaTariffInfo;
      TextView ticketDetailsTimeAreaTariffInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsTimeAreaTariffInfo == null) {
        break missingId;
      }

      id = R.id.ticket_details_used_discounts;
      TextView ticketDetailsUsedDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsUsedDiscounts == null) {
        break missingId;
      }

      id = R.id.ticket_details_used_discounts_details;
      TextView ticketDetailsUsedDiscountsDetails = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsUsedDiscountsDetails == null) {
        break missingId;
      }

      id = R.id.ticket_from;
      TextView ticketFrom = ViewBindings.findChildViewById(rootView, id);
      if (ticketFrom == null) {
        break missingId;
      }

      id = R.id.ticket_from_station_name;
      TextView ticketFromStationName = ViewBindings.findChildViewById(rootView, id);
      if (ticketFromStationName == null) {
        break missingId;
      }

      id = R.id.ticket_to;
      TextView ticketTo = ViewBindings.findChildViewById(rootView, id);
      if (ticketTo == null) {
        break missingId;
      }

      id = R.id.ticket_to_station_name;
      TextView ticketToStationName = ViewBindings.findChildViewById(rootView, id);
      if (ticketToStationName == null) {
        break missingId;
      }

      // Every local is non-null here because each lookup had to pass its check. The root is cast
      // only now, after all sixteen children were found.
      return new ItemCiboTicketDetailsBinding((ConstraintLayout) rootView, cancelledInfo,
          getTicketCta, leftGuideline, rightGuideline, tickedId, tickedIdLabel, tickedTypeName,
          ticketContainingRidesId, ticketDetailsContainingRides, ticketDetailsPriceOptimizedDate,
          ticketDetailsTimeAreaTariffInfo, ticketDetailsUsedDiscounts,
          ticketDetailsUsedDiscountsDetails, ticketFrom, ticketFromStationName, ticketTo,
          ticketToStationName);
    }
    // Reached only by a break. id still holds the id of the lookup that returned null, and it is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
