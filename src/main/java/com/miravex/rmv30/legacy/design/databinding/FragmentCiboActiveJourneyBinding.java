/*
 * Wraps the view tree of the fragment_cibo_active_journey layout, whose root is a
 * ConstraintLayout, and exposes each required child as a final field so callers reach views
 * without their own lookups. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated tree to bind. Both routes end in bind, which looks up
 * every id in a fixed order, wraps four included sub-layouts in their own binding classes, and
 * only then calls the private constructor. Any id absent from the tree stops the lookup at once
 * and raises a NullPointerException naming that id, so a successfully built instance has every
 * field set.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;
import com.google.android.material.button.MaterialButton;

// @formatter:off
public final class FragmentCiboActiveJourneyBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the view it is given to ConstraintLayout before
   * storing it, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView beoutScheduledInfo;

  /**
   * Holds a binding over an included sub-layout rather than a View, and its own views are reached
   * through that binding's fields. Its bind call ran inside this class's bind, so a missing view
   * in the include fails before this object exists.
   */
  @NonNull
  public final LayoutCiboActiveJourneyDestinationBeoutScheduledBinding beoutScheduledJourney;

  @NonNull
  public final MaterialButton btnPrimaryAction;

  @NonNull
  public final LinearLayout ciboActiveJourney;

  @NonNull
  public final ConstraintLayout ciboActiveJourneyBeoutScheduled;

  @NonNull
  public final ProgressBar ciboActiveJourneyBeoutScheduledProgressBar;

  @NonNull
  public final ComposeView ciboActiveJourneyBeoutScheduledTimeBubble;

  @NonNull
  public final TextView ciboActiveJourneyBeoutScheduledTimerInfo;

  @NonNull
  public final LinearLayout ciboActiveJourneyBeoutScheduledTimerView;

  /**
   * Always the same object as rootView, because bind takes it from the root itself instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout ciboActiveJourneyFragment;

  @NonNull
  public final ConstraintLayout ciboBluetoothWarning;

  @NonNull
  public final TextView ciboBluetoothWarningMore;

  @NonNull
  public final TextView ciboBluetoothWarningText;

  @NonNull
  public final ConstraintLayout ciboCheckoutWarning;

  @NonNull
  public final TextView ciboCheckoutWarningText;

  @NonNull
  public final ConstraintLayout ciboInternetWarning;

  @NonNull
  public final TextView ciboInternetWarningText;

  @NonNull
  public final ConstraintLayout ciboLowEnergyWarning;

  @NonNull
  public final TextView ciboLowEnergyWarningMore;

  @NonNull
  public final TextView ciboLowEnergyWarningText;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final LinearLayout destinationRow;

  /**
   * Nested binding like beoutScheduledJourney, built from the view found under ending_journey.
   */
  @NonNull
  public final LayoutCiboActiveJourneyDestinationEndingBinding endingJourney;

  @NonNull
  public final TicketShapeView journeyTicketShapeView;

  @NonNull
  public final TextView journeyTicketSubtitle;

  @NonNull
  public final TextView journeyTicketText;

  @NonNull
  public final TextView journeyTicketTitle;

  /**
   * Nested binding built from the view found under location_error.
   */
  @NonNull
  public final LayoutCiboActiveJourneyDestinationNoLocationBinding locationError;

  @NonNull
  public final TextView noLocationInfo;

  /**
   * Nested binding built from the view found under ongoing_journey.
   */
  @NonNull
  public final LayoutCiboActiveJourneyDestinationOngoingBinding ongoingJourney;

  @NonNull
  public final ImageView originIcon;

  @NonNull
  public final LinearLayout originRow;

  @NonNull
  public final TextView originStation;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores references and checks nothing itself.
   */
  private FragmentCiboActiveJourneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView beoutScheduledInfo,
      @NonNull LayoutCiboActiveJourneyDestinationBeoutScheduledBinding beoutScheduledJourney,
      @NonNull MaterialButton btnPrimaryAction, @NonNull LinearLayout ciboActiveJourney,
      @NonNull ConstraintLayout ciboActiveJourneyBeoutScheduled,
      @NonNull ProgressBar ciboActiveJourneyBeoutScheduledProgressBar,
      @NonNull ComposeView ciboActiveJourneyBeoutScheduledTimeBubble,
      @NonNull TextView ciboActiveJourneyBeoutScheduledTimerInfo,
      @NonNull LinearLayout ciboActiveJourneyBeoutScheduledTimerView,
      @NonNull ConstraintLayout ciboActiveJourneyFragment,
      @NonNull ConstraintLayout ciboBluetoothWarning, @NonNull TextView ciboBluetoothWarningMore,
      @NonNull TextView ciboBluetoothWarningText,
      @NonNull ConstraintLayout ciboCheckoutWarning, @NonNull TextView ciboCheckoutWarningText,
      @NonNull ConstraintLayout ciboInternetWarning, @NonNull TextView ciboInternetWarningText,
      @NonNull ConstraintLayout ciboLowEnergyWarning,
      @NonNull TextView ciboLowEnergyWarningMore, @NonNull TextView ciboLowEnergyWarningText,
      @NonNull TextView departureTime, @NonNull LinearLayout destinationRow,
      @NonNull LayoutCiboActiveJourneyDestinationEndingBinding endingJourney,
      @NonNull TicketShapeView journeyTicketShapeView,
      @NonNull TextView journeyTicketSubtitle, @NonNull TextView journeyTicketText,
      @NonNull TextView journeyTicketTitle,
      @NonNull LayoutCiboActiveJourneyDestinationNoLocationBinding locationError,
      @NonNull TextView noLocationInfo,
      @NonNull LayoutCiboActiveJourneyDestinationOngoingBinding ongoingJourney,
      @NonNull ImageView originIcon, @NonNull LinearLayout originRow,
      @NonNull TextView originStation) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.beoutScheduledInfo = beoutScheduledInfo;
    this.beoutScheduledJourney = beoutScheduledJourney;
    this.btnPrimaryAction = btnPrimaryAction;
    this.ciboActiveJourney = ciboActiveJourney;
    this.ciboActiveJourneyBeoutScheduled = ciboActiveJourneyBeoutScheduled;
    this.ciboActiveJourneyBeoutScheduledProgressBar = ciboActiveJourneyBeoutScheduledProgressBar;
    this.ciboActiveJourneyBeoutScheduledTimeBubble = ciboActiveJourneyBeoutScheduledTimeBubble;
    this.ciboActiveJourneyBeoutScheduledTimerInfo = ciboActiveJourneyBeoutScheduledTimerInfo;
    this.ciboActiveJourneyBeoutScheduledTimerView = ciboActiveJourneyBeoutScheduledTimerView;
    this.ciboActiveJourneyFragment = ciboActiveJourneyFragment;
    this.ciboBluetoothWarning = ciboBluetoothWarning;
    this.ciboBluetoothWarningMore = ciboBluetoothWarningMore;
    this.ciboBluetoothWarningText = ciboBluetoothWarningText;
    this.ciboCheckoutWarning = ciboCheckoutWarning;
    this.ciboCheckoutWarningText = ciboCheckoutWarningText;
    this.ciboInternetWarning = ciboInternetWarning;
    this.ciboInternetWarningText = ciboInternetWarningText;
    this.ciboLowEnergyWarning = ciboLowEnergyWarning;
    this.ciboLowEnergyWarningMore = ciboLowEnergyWarningMore;
    this.ciboLowEnergyWarningText = ciboLowEnergyWarningText;
    this.departureTime = departureTime;
    this.destinationRow = destinationRow;
    this.endingJourney = endingJourney;
    this.journeyTicketShapeView = journeyTicketShapeView;
    this.journeyTicketSubtitle = journeyTicketSubtitle;
    this.journeyTicketText = journeyTicketText;
    this.journeyTicketTitle = journeyTicketTitle;
    this.locationError = locationError;
    this.noLocationInfo = noLocationInfo;
    this.ongoingJourney = ongoingJourney;
    this.originIcon = originIcon;
    this.originRow = originRow;
    this.originStation = originStation;
  }

  /**
   * Returns the top of the tree, for example for a fragment to hand back as its view; the value is
   * fixed at construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller places the returned root itself.
   */
  @NonNull
  public static FragmentCiboActiveJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboActiveJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container;
    // attachToRoot is always false, so inflate returns the layout root and not the parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_cibo_active_journey, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException; nothing here checks it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any inflated copy of this layout. Lookups run in the order below, so when several
   * views are missing only the first in that order is reported. A found view of the wrong class
   * fails at its typed assignment with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentCiboActiveJourneyBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    // The labelled block gives every failure one shared exit: a break skips the return, and the
    // code after the block is reached only through a break.
    missingId: {
      // For example, if back_button is present but beout_scheduled_info is absent, id still holds
      // R.id.beout_scheduled_info when the break leaves the block.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.beout_scheduled_info;
      TextView beoutScheduledInfo = ViewBindings.findChildViewById(rootView, id);
      if (beoutScheduledInfo == null) {
        break missingId;
      }

      id = R.id.beout_scheduled_journey;
      // Included layouts are found as plain Views and only then wrapped.
      View beoutScheduledJourney = ViewBindings.findChildViewById(rootView, id);
      if (beoutScheduledJourney == null) {
        break missingId;
      }
      // The nested binding is created at once, before the later lookups, so a missing view inside
      // the include is raised by the nested bind and passes out of this method unchanged, even if
      // a later top-level view is also missing.
      LayoutCiboActiveJourneyDestinationBeoutScheduledBinding binding_beoutScheduledJourney = LayoutCiboActiveJourneyDestinationBeoutScheduledBinding.bind(beoutScheduledJourney);

      id = R.id.btn_primary_action;
      MaterialButton btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimaryAction == null) {
        break missingId;
      }

      id = R.id.cibo_active_journey;
      LinearLayout ciboActiveJourney = ViewBindings.findChildViewById(rootView, id);
      if (ciboActiveJourney == null) {
        break missingId;
      }

      id = R.id.cibo_active_journey_beout_scheduled;
      ConstraintLayout ciboActiveJourneyBeoutScheduled = ViewBindings.findChildViewById(rootView, id);
      if (ciboActiveJourneyBeoutScheduled == null) {
        break missingId;
      }

      id = R.id.cibo_active_journey_beout_scheduled_progress_bar;
      ProgressBar ciboActiveJourneyBeoutScheduledProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ciboActiveJourneyBeoutScheduledProgressBar == null) {
        break missingId;
      }

      id = R.id.cibo_active_journey_beout_scheduled_time_bubble;
      // Found like any other child; this class sets no content on the ComposeView.
      ComposeView ciboActiveJourneyBeoutScheduledTimeBubble = ViewBindings.findChildViewById(rootView, id);
      if (ciboActiveJourneyBeoutScheduledTimeBubble == null) {
        break missingId;
      }

      id = R.id.cibo_active_journey_beout_scheduled_timer_info;
      TextView ciboActiveJourneyBeoutScheduledTimerInfo = ViewBindings.findChildViewById(rootView, id);
      if (ciboActiveJourneyBeoutScheduledTimerInfo == null) {
        break missingId;
      }

      id = R.id.cibo_active_journey_beout_scheduled_timer_view;
      LinearLayout ciboActiveJourneyBeoutScheduledTimerView = ViewBindings.findChildViewById(rootView, id);
      if (ciboActiveJourneyBeoutScheduledTimerView == null) {
        break missingId;
      }

      // No lookup for the root: findChildViewById searches beneath the given view, not the view
      // itself, so the root's own entry is taken by casting rootView. If the root is not a
      // ConstraintLayout this throws ClassCastException, not the missing-view error.
      ConstraintLayout ciboActiveJourneyFragment = (ConstraintLayout) rootView;

      id = R.id.cibo_bluetooth_warning;
      ConstraintLayout ciboBluetoothWarning = ViewBindings.findChildViewById(rootView, id);
      if (ciboBluetoothWarning == null) {
        break missingId;
      }

      id = R.id.cibo_bluetooth_warning_more;
      TextView ciboBluetoothWarningMore = ViewBindings.findChildViewById(rootView, id);
      if (ciboBluetoothWarningMore == null) {
        break missingId;
      }

      id = R.id.cibo_bluetooth_warning_text;
      TextView ciboBluetoothWarningText = ViewBindings.findChildViewById(rootView, id);
      if (ciboBluetoothWarningText == null) {
        break missingId;
      }

      id = R.id.cibo_checkout_warning;
      ConstraintLayout ciboCheckoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (ciboCheckoutWarning == null) {
        break missingId;
      }

      id = R.id.cibo_checkout_warning_text;
      TextView ciboCheckoutWarningText = ViewBindings.findChildViewById(rootView, id);
      if (ciboCheckoutWarningText == null) {
        break missingId;
      }

      id = R.id.cibo_internet_warning;
      ConstraintLayout ciboInternetWarning = ViewBindings.findChildViewById(rootView, id);
      if (ciboInternetWarning == null) {
        break missingId;
      }

      id = R.id.cibo_internet_warning_text;
      TextView ciboInternetWarningText = ViewBindings.findChildViewById(rootView, id);
      if (ciboInternetWarningText == null) {
        break missingId;
      }

      id = R.id.cibo_low_energy_warning;
      ConstraintLayout ciboLowEnergyWarning = ViewBindings.findChildViewById(rootView, id);
      if (ciboLowEnergyWarning == null) {
        break missingId;
      }

      id = R.id.cibo_low_energy_warning_more;
      TextView ciboLowEnergyWarningMore = ViewBindings.findChildViewById(rootView, id);
      if (ciboLowEnergyWarningMore == null) {
        break missingId;
      }

      id = R.id.cibo_low_energy_warning_text;
      TextView ciboLowEnergyWarningText = ViewBindings.findChildViewById(rootView, id);
      if (ciboLowEnergyWarningText == null) {
        break missingId;
      }

      id = R.id.departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.destination_row;
      LinearLayout destinationRow = ViewBindings.findChildViewById(rootView, id);
      if (destinationRow == null) {
        break missingId;
      }

      id = R.id.ending_journey;
      View endingJourney = ViewBindings.findChildViewById(rootView, id);
      if (endingJourney == null) {
        break missingId;
      }
      // Same pattern as beout_scheduled_journey: found as a View, then bound, and any failure
      // inside the include propagates from here.
      LayoutCiboActiveJourneyDestinationEndingBinding binding_endingJourney = LayoutCiboActiveJourneyDestinationEndingBinding.bind(endingJourney);

      id = R.id.journey_ticket_shape_view;
      TicketShapeView journeyTicketShapeView = ViewBindings.findChildViewById(rootView, id);
      if (journeyTicketShapeView == null) {
        break missingId;
      }

      id = R.id.journey_ticket_subtitle;
      TextView journeyTicketSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (journeyTicketSubtitle == null) {
        break missingId;
      }

      id = R.id.journey_ticket_text;
      TextView journeyTicketText = ViewBindings.findChildViewById(rootView, id);
      if (journeyTicketText == null) {
        break missingId;
      }

      id = R.id.journey_ticket_title;
      TextView journeyTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (journeyTicketTitle == null) {
        break missingId;
      }

      id = R.id.location_error;
      View locationError = ViewBindings.findChildViewById(rootView, id);
      if (locationError == null) {
        break missingId;
      }
      // Bound at once, so its children are checked before no_location_info and the later ids.
      LayoutCiboActiveJourneyDestinationNoLocationBinding binding_locationError = LayoutCiboActiveJourneyDestinationNoLocationBinding.bind(locationError);

      id = R.id.no_location_info;
      TextView noLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (noLocationInfo == null) {
        break missingId;
      }

      id = R.id.ongoing_journey;
      View ongoingJourney = ViewBindings.findChildViewById(rootView, id);
      if (ongoingJourney == null) {
        break missingId;
      }
      // Last nested binding; its failure still comes before the origin_icon, origin_row and
      // origin_station checks.
      LayoutCiboActiveJourneyDestinationOngoingBinding binding_ongoingJourney = LayoutCiboActiveJourneyDestinationOngoingBinding.bind(ongoingJourney);

      id = R.id.origin_icon;
      ImageView originIcon = ViewBindings.findChildViewById(rootView, id);
      if (originIcon == null) {
        break missingId;
      }

      id = R.id.origin_row;
      LinearLayout originRow = ViewBindings.findChildViewById(rootView, id);
      if (originRow == null) {
        break missingId;
      }

      id = R.id.origin_station;
      TextView originStation = ViewBindings.findChildViewById(rootView, id);
      if (originStation == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The argument order must match the constructor's
      // parameter list, and the nested binding objects are passed, not the raw include views.
      return new FragmentCiboActiveJourneyBinding((ConstraintLayout) rootView, backButton,
          beoutScheduledInfo, binding_beoutScheduledJourney, btnPrimaryAction, ciboActiveJourney,
          ciboActiveJourneyBeoutScheduled, ciboActiveJourneyBeoutScheduledProgressBar,
          ciboActiveJourneyBeoutScheduledTimeBubble, ciboActiveJourneyBeoutScheduledTimerInfo,
          ciboActiveJourneyBeoutScheduledTimerView, ciboActiveJourneyFragment, ciboBluetoothWarning,
          ciboBluetoothWarningMore, ciboBluetoothWarningText, ciboCheckoutWarning,
          ciboCheckoutWarningText, ciboInternetWarning, ciboInternetWarningText,
          ciboLowEnergyWarning, ciboLowEnergyWarningMore, ciboLowEnergyWarningText, departureTime,
          destinationRow, binding_endingJourney, journeyTicketShapeView, journeyTicketSubtitle,
          journeyTicketText, journeyTicketTitle, binding_locationError, noLocationInfo,
          binding_ongoingJourney, originIcon, originRow, originStation);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so if origin_station alone is absent, the message ends in a name
    // ending with id/origin_station.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause, and both inflate
    // overloads pass it straight through.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
// @formatter:on
