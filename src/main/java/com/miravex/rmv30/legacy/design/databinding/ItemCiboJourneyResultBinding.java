/*
 * Ties the views of the item_cibo_journey_result layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate the layout through inflate, which then calls bind, or
 * pass an already inflated root straight to bind. bind checks every required child in a fixed
 * order and stops at the first one that is absent, naming it in a NullPointerException. All fields
 * are final, so the set of referenced views never changes after construction, while the views
 * themselves stay mutable and belong to whoever holds the root.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.button.MaterialButton;

public final class ItemCiboJourneyResultBinding implements ViewBinding {
  /**
   * Same object as ciboJourneyResult; kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ciboJourneyDetailsBg;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it and getRoot always refer to
   * the same layout.
   */
  @NonNull
  public final ConstraintLayout ciboJourneyResult;

  @NonNull
  public final MaterialButton ciboJourneyResultReportErrorSecondaryButton;

  @NonNull
  public final ComposeView correctionInfoBox;

  @NonNull
  public final ConstraintLayout firstClassView;

  @NonNull
  public final TextView itineraryLabel;

  @NonNull
  public final ConstraintLayout itineraryLabelStartDateContainer;

  @NonNull
  public final RecyclerView recyclerViewCiboJourneyLegs;

  @NonNull
  public final TextView ticketDetailsJourneyPreliminaryPriceLabel;

  @NonNull
  public final ConstraintLayout ticketDetailsJourneyPreliminaryPriceLayout;

  @NonNull
  public final TextView ticketDetailsJourneySparpassLabel;

  @NonNull
  public final ConstraintLayout ticketDetailsJourneySparpassView;

  @NonNull
  public final TextView ticketDetailsJourneyStartDate;

  @NonNull
  public final TextView ticketDetailsPreliminaryPrice;

  @NonNull
  public final LinearLayout ticketDetailsView;

  @NonNull
  public final TextView ticketId;

  @NonNull
  public final TextView ticketProductName;

  /**
   * Only stores references. bind is the sole caller, so every argument has already been checked as
   * present.
   */
  private ItemCiboJourneyResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ciboJourneyDetailsBg,
      @NonNull ConstraintLayout ciboJourneyResult,
      @NonNull MaterialButton ciboJourneyResultReportErrorSecondaryButton,
      @NonNull ComposeView correctionInfoBox, @NonNull ConstraintLayout firstClassView,
      @NonNull TextView itineraryLabel,
      @NonNull ConstraintLayout itineraryLabelStartDateContainer,
      @NonNull RecyclerView recyclerViewCiboJourneyLegs,
      @NonNull TextView ticketDetailsJourneyPreliminaryPriceLabel,
      @NonNull ConstraintLayout ticketDetailsJourneyPreliminaryPriceLayout,
      @NonNull TextView ticketDetailsJourneySparpassLabel,
      @NonNull ConstraintLayout ticketDetailsJourneySparpassView,
      @NonNull TextView ticketDetailsJourneyStartDate,
      @NonNull TextView ticketDetailsPreliminaryPrice, @NonNull LinearLayout ticketDetailsView,
      @NonNull TextView ticketId, @NonNull TextView ticketProductName) {
    this.rootView = rootView;
    this.ciboJourneyDetailsBg = ciboJourneyDetailsBg;
    this.ciboJourneyResult = ciboJourneyResult;
    this.ciboJourneyResultReportErrorSecondaryButton = ciboJourneyResultReportErrorSecondaryButton;
    this.correctionInfoBox = correctionInfoBox;
    this.firstClassView = firstClassView;
    this.itineraryLabel = itineraryLabel;
    this.itineraryLabelStartDateContainer = itineraryLabelStartDateContainer;
    this.recyclerViewCiboJourneyLegs = recyclerViewCiboJourneyLegs;
    this.ticketDetailsJourneyPreliminaryPriceLabel = ticketDetailsJourneyPreliminaryPriceLabel;
    this.ticketDetailsJourneyPreliminaryPriceLayout = ticketDetailsJourneyPreliminaryPriceLayout;
    this.ticketDetailsJourneySparpassLabel = ticketDetailsJourneySparpassLabel;
    this.ticketDetailsJourneySparpassView = ticketDetailsJourneySparpassView;
    this.ticketDetailsJourneyStartDate = ticketDetailsJourneyStartDate;
    this.ticketDetailsPreliminaryPrice = ticketDetailsPreliminaryPrice;
    this.ticketDetailsView = ticketDetailsView;
    this.ticketId = ticketId;
    this.ticketProductName = ticketProductName;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated views get no layout parameters from a container and are
   * attached nowhere.
   */
  @NonNull
  public static ItemCiboJourneyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ItemCiboJourneyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always returns the layout root, which bind needs. Passing true would
    // return the parent instead. The parent still supplies layout parameters, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.item_cibo_journey_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same required-view checks as a direct bind call, so a layout missing any id fails
    // here, at inflation time.
    return bind(root);
  }

  @NonNull
  public static ItemCiboJourneyResultBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so after a
    // break it names exactly the view that was not found.
    int id;
    // A labeled block used as a forward jump: any failed lookup breaks out to the error path
    // below, while full success returns from inside the block.
    missingId: {
      id = R.id.cibo_journey_details_bg;
      // findChildViewById returns null when no view with this id exists under the root. The result
      // is cast to the variable's type, so a view with this id but another class throws
      // ClassCastException instead of breaking.
      ConstraintLayout ciboJourneyDetailsBg = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyDetailsBg == null) {
        break missingId;
      }

      // The root is cast without a lookup, so bind must receive a ConstraintLayout root; any other
      // type throws ClassCastException here.
      ConstraintLayout ciboJourneyResult = (ConstraintLayout) rootView;

      // The order of these checks decides which id is reported when several are absent: only the
      // first missing one in this sequence appears in the message.
      id = R.id.cibo_journey_result_report_error_secondary_button;
      MaterialButton ciboJourneyResultReportErrorSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultReportErrorSecondaryButton == null) {
        break missingId;
      }

      id = R.id.correction_info_box;
      ComposeView correctionInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (correctionInfoBox == null) {
        break missingId;
      }

      id = R.id.first_class_view;
      ConstraintLayout firstClassView = ViewBindings.findChildViewById(rootView, id);
      if (firstClassView == null) {
        break missingId;
      }

      id = R.id.itinerary_label;
      TextView itineraryLabel = ViewBindings.findChildViewById(rootView, id);
      if (itineraryLabel == null) {
        break missingId;
      }

      id = R.id.itinerary_label_start_date_container;
      ConstraintLayout itineraryLabelStartDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (itineraryLabelStartDateContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view_cibo_journey_legs;
      RecyclerView recyclerViewCiboJourneyLegs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCiboJourneyLegs == null) {
        break missingId;
      }

      id = R.id.ticket_details_journey_preliminary_price_label;
      TextView ticketDetailsJourneyPreliminaryPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsJourneyPreliminaryPriceLabel == null) {
        break missingId;
      }

      id = R.id.ticket_details_journey_preliminary_price_layout;
      ConstraintLayout ticketDetailsJourneyPreliminaryPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsJourneyPreliminaryPriceLayout == null) {
        break missingId;
      }

      id = R.id.ticket_details_journey_sparpass_label;
      TextView ticketDetailsJourneySparpassLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsJourneySparpassLabel == null) {
        break missingId;
      }

      id = R.id.ticket_details_journey_sparpass_view;
      ConstraintLayout ticketDetailsJourneySparpassView = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsJourneySparpassView == null) {
        break missingId;
      }

      id = R.id.ticket_details_journey_start_date;
      TextView ticketDetailsJourneyStartDate = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsJourneyStartDate == null) {
        break missingId;
      }

      id = R.id.ticket_details_preliminary_price;
      TextView ticketDetailsPreliminaryPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsPreliminaryPrice == null) {
        break missingId;
      }

      id = R.id.ticket_details_view;
      LinearLayout ticketDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsView == null) {
        break missingId;
      }

      id = R.id.ticket_id;
      TextView ticketId = ViewBindings.findChildViewById(rootView, id);
      if (ticketId == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all sixteen children plus the root were
      // resolved.
      id = R.id.ticket_product_name;
      TextView ticketProductName = ViewBindings.findChildViewById(rootView, id);
      if (ticketProductName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as ciboJourneyResult.
      return new ItemCiboJourneyResultBinding((ConstraintLayout) rootView, ciboJourneyDetailsBg,
          ciboJourneyResult, ciboJourneyResultReportErrorSecondaryButton, correctionInfoBox,
          firstClassView, itineraryLabel, itineraryLabelStartDateContainer,
          recyclerViewCiboJourneyLegs, ticketDetailsJourneyPreliminaryPriceLabel,
          ticketDetailsJourneyPreliminaryPriceLayout, ticketDetailsJourneySparpassLabel,
          ticketDetailsJourneySparpassView, ticketDetailsJourneyStartDate,
          ticketDetailsPreliminaryPrice, ticketDetailsView, ticketId, ticketProductName);
    }
    // Reached only through a break. getResourceName yields a package:type/entry name. For example,
    // if ticket_id is the first absent view, the message reads "Missing required view with ID: "
    // followed by the package and ":id/ticket_id".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout mismatch surfaces at the bind or inflate call rather
    // than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
