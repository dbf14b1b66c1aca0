/*
 * Gives typed access to the fifteen child views of item_ticket_active, among them two
 * ConstraintLayout Groups, an ImageView pair, a TicketShapeView and a set of TextViews, all under
 * a ConstraintLayout root. Both inflate overloads create the view tree and hand it to bind. bind
 * looks up every id in alphabetical order and, only if all are present, calls the private
 * constructor that stores them. Otherwise it throws an exception naming the first id that was not
 * found. Apart from the layout it inflates, this code matches ItemTicketPastBinding, and both
 * classes have fields with the same names and types.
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

public final class ItemTicketActiveBinding implements ViewBinding {
  /**
   * The view received by bind, cast to ConstraintLayout there; a layout whose top element is of
   * another type makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so its visibility applies to every view it references in the layout;
   * which views those are is set in the layout resource, not here.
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
   * Also a Group: showing or hiding it changes all the views it references together, so toggling a
   * single referenced view directly can be overridden by the group.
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
   * Typed as TicketShapeView rather than a plain View, so its own methods can be called without a
   * cast.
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
   * Private, so bindings come only from bind. Parameter order must match the call in bind, and
   * because many parameters share the type TextView, swapping two of them would compile and
   * quietly store the wrong views.
   */
  private ItemTicketActiveBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTicketActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand below, so attachToParent true needs a non-null
    // parent; a parent given without attaching still lets the inflater build layout params.
    View root = inflater.inflate(R.layout.item_ticket_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketActiveBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run alphabetically by id name and the block is left at the first null, so if
      // ticket_price and title are both absent, only ticket_price is named.
      id = R.id.connection_group;
      // The generic lookup is cast on assignment, so a view with this id that is not a Group fails
      // here with ClassCastException instead of being treated as missing.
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

      // The root cast happens only after all fifteen lookups succeed, so any missing id is
      // reported before a wrong root type could be.
      return new ItemTicketActiveBinding((ConstraintLayout) rootView, connectionGroup,
          discountIndicator, dticketInfo, onOtherDevice, tariffAreas, tariffAreasGroup,
          tariffAreasLabel, ticketFrom, ticketFromLabel, ticketPrice, ticketShapeView, ticketTo,
          ticketToLabel, ticketValidity, title);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
