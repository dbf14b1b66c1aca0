/*
 * Gives typed access to the fifteen child views of item_ticket_past under a ConstraintLayout root:
 * two ConstraintLayout Groups, two ImageViews, a TicketShapeView and a set of TextViews. The
 * inflate overloads create the view tree and pass it to bind. bind looks up each id alphabetically
 * and builds the binding only when all of them are present. On the first missing id it throws an
 * exception naming that id. The code is the same as ItemTicketActiveBinding except for the layout
 * resource it inflates.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;

public final class ItemTicketPastBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout there, so a layout with a different top
   * element makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: its visibility is applied to all views it references, and that list
   * is set in the layout resource rather than in this class.
   */
  @NonNull
  public final Group connectionGroup;

  @NonNull
  public final ImageView discountIndicator;

  @NonNull
  public final TextView dticketInfo;

  @NonNull
  public final ImageView onOtherDevice;

  @NonNull
  public final TextView tariffAreas;

  /**
   * Another Group, so hiding it hides every view it references at once, and a visibility set
   * directly on one of those views can be overridden by the group.
   */
  @NonNull
  public final Group tariffAreasGroup;

  @NonNull
  public final TextView tariffAreasLabel;

  @NonNull
  public final TextView ticketFrom;

  @NonNull
  public final TextView ticketFromLabel;

  @NonNull
  public final TextView ticketPrice;

  /**
   * Kept as TicketShapeView so callers can use its own methods without a cast.
   */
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
   * Private, so only bind creates bindings. The argument order in bind must match this parameter
   * list, and since most parameters are TextViews, a swap would still compile but store the wrong
   * views.
   */
  private ItemTicketPastBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group connectionGroup, @NonNull ImageView discountIndicator,
      @NonNull TextView dticketInfo, @NonNull ImageView onOtherDevice,
      @NonNull TextView tariffAreas, @NonNull Group tariffAreasGroup,
      @NonNull TextView tariffAreasLabel, @NonNull TextView ticketFrom,
      @NonNull TextView ticketFromLabel, @NonNull TextView ticketPrice,
      @NonNull TicketShapeView ticketShapeView, @NonNull TextView ticketTo,
      @NonNull TextView ticketToLabel, @NonNull TextView ticketValidity, @NonNull TextView title) {
    this.rootView = rootView;
    this.connectionGroup = connectionGroup;
    this.discountIndicator = discountIndicator;
    this.dticketInfo = dticketInfo;
    this.onOtherDevice = onOtherDevice;
    this.tariffAreas = tariffAreas;
    this.tariffAreasGroup = tariffAreasGroup;
    this.tariffAreasLabel = tariffAreasLabel;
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
  public static ItemTicketPastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketPastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand below, so attachToParent true needs a
    // non-null parent; passing a parent without attaching still lets the inflater build layout
    // params.
    View root = inflater.inflate(R.layout.item_ticket_past, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketPastBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked alphabetically and the block is left at the first null; with
      // discount_indicator and ticket_to both absent, the message names discount_indicator.
      id = R.id.connection_group;
      Group connectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectionGroup == null) {
        break missingId;
      }

      id = R.id.discount_indicator;
      ImageView discountIndicator = ViewBindings.findChildViewById(rootView, id);
      if (discountIndicator == null) {
        break missingId;
      }

      id = R.id.dticket_info;
      TextView dticketInfo = ViewBindings.findChildViewById(rootView, id);
      if (dticketInfo == null) {
        break missingId;
      }

      id = R.id.on_other_device;
      ImageView onOtherDevice = ViewBindings.findChildViewById(rootView, id);
      if (onOtherDevice == null) {
        break missingId;
      }

      id = R.id.tariff_areas;
      TextView tariffAreas = ViewBindings.findChildViewById(rootView, id);
      if (tariffAreas == null) {
        break missingId;
      }

      id = R.id.tariff_areas_group;
      // The lookup result is cast on assignment, so a view with this id that is not a Group throws
      // ClassCastException here rather than counting as missing.
      Group tariffAreasGroup = ViewBindings.findChildViewById(rootView, id);
      if (tariffAreasGroup == null) {
        break missingId;
      }

      id = R.id.tariff_areas_label;
      TextView tariffAreasLabel = ViewBindings.findChildViewById(rootView, id);
      if (tariffAreasLabel == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups have succeeded, so a missing id is always
      // reported before a wrong root type.
      return new ItemTicketPastBinding((ConstraintLayout) rootView, connectionGroup,
          discountIndicator, dticketInfo, onOtherDevice, tariffAreas, tariffAreasGroup,
          tariffAreasLabel, ticketFrom, ticketFromLabel, ticketPrice, ticketShapeView, ticketTo,
          ticketToLabel, ticketValidity, title);
    }
    // Reached only via break, with id still set to the failed lookup's id, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
