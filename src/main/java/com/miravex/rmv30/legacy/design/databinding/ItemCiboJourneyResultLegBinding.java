/*
 * Binds the item_cibo_journey_result_leg layout to a holder with sixteen typed view fields:
 * origin, destination and intermediate rows with their texts and icons, a divider, and an
 * expandable list for intermediates. inflate creates the view tree, attaches it only on request,
 * and passes the root to bind. bind looks up fifteen children one by one, takes the root itself as
 * ciboJourneyResultLeg, and throws a NullPointerException naming the first id it cannot find. The
 * resulting object only exposes those fixed references.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.cibo.result.NonScrollExpandableListView;

public final class ItemCiboJourneyResultLegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child of the root here. In ItemCiboJourneyResultLegDividerBinding, a field with the same
   * name is that layout's root instead.
   */
  @NonNull
  public final LinearLayout ciboJourneyResultDivider;

  /**
   * Typed as plain View, so a view of any class under this id passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View ciboJourneyResultDividerLine;

  /**
   * Filled with the root itself in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout ciboJourneyResultLeg;

  @NonNull
  public final TextView ciboJourneyResultLegDestination;

  @NonNull
  public final TextView ciboJourneyResultLegDestinationSubtitle;

  @NonNull
  public final TextView ciboJourneyResultLegDestinationTime;

  /**
   * The lookup's implicit cast fails with ClassCastException if the view under this id is of
   * another class.
   */
  @NonNull
  public final NonScrollExpandableListView ciboJourneyResultLegIntermediates;

  @NonNull
  public final TextView ciboJourneyResultLegOrigin;

  @NonNull
  public final TextView ciboJourneyResultLegOriginSubtitle;

  @NonNull
  public final TextView ciboJourneyResultLegOriginTime;

  @NonNull
  public final LinearLayout destinationRow;

  @NonNull
  public final ImageView finalDestinationIcon;

  @NonNull
  public final ImageView intermediateDestinationIcon;

  @NonNull
  public final RelativeLayout intermediateRow;

  @NonNull
  public final TextView intermediateStationItemText;

  @NonNull
  public final LinearLayout originRow;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null.
   */
  private ItemCiboJourneyResultLegBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ciboJourneyResultDivider, @NonNull View ciboJourneyResultDividerLine,
      @NonNull ConstraintLayout ciboJourneyResultLeg,
      @NonNull TextView ciboJourneyResultLegDestination,
      @NonNull TextView ciboJourneyResultLegDestinationSubtitle,
      @NonNull TextView ciboJourneyResultLegDestinationTime,
      @NonNull NonScrollExpandableListView ciboJourneyResultLegIntermediates,
      @NonNull TextView ciboJourneyResultLegOrigin,
      @NonNull TextView ciboJourneyResultLegOriginSubtitle,
      @NonNull TextView ciboJourneyResultLegOriginTime, @NonNull LinearLayout destinationRow,
      @NonNull ImageView finalDestinationIcon, @NonNull ImageView intermediateDestinationIcon,
      @NonNull RelativeLayout intermediateRow, @NonNull TextView intermediateStationItemText,
      @NonNull LinearLayout originRow) {
    this.rootView = rootView;
    this.ciboJourneyResultDivider = ciboJourneyResultDivider;
    this.ciboJourneyResultDividerLine = ciboJourneyResultDividerLine;
    this.ciboJourneyResultLeg = ciboJourneyResultLeg;
    this.ciboJourneyResultLegDestination = ciboJourneyResultLegDestination;
    this.ciboJourneyResultLegDestinationSubtitle = ciboJourneyResultLegDestinationSubtitle;
    this.ciboJourneyResultLegDestinationTime = ciboJourneyResultLegDestinationTime;
    this.ciboJourneyResultLegIntermediates = ciboJourneyResultLegIntermediates;
    this.ciboJourneyResultLegOrigin = ciboJourneyResultLegOrigin;
    this.ciboJourneyResultLegOriginSubtitle = ciboJourneyResultLegOriginSubtitle;
    this.ciboJourneyResultLegOriginTime = ciboJourneyResultLegOriginTime;
    this.destinationRow = destinationRow;
    this.finalDestinationIcon = finalDestinationIcon;
    this.intermediateDestinationIcon = intermediateDestinationIcon;
    this.intermediateRow = intermediateRow;
    this.intermediateStationItemText = intermediateStationItemText;
    this.originRow = originRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboJourneyResultLegBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container supplies layout parameters. Use the three-argument
    // form when the item goes into one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboJourneyResultLegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always returns the layout root, which bind needs. Attaching afterwards
    // keeps that true even when attachToParent is set, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_cibo_journey_result_leg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboJourneyResultLegBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so the error path can name whichever lookup failed.
    int id;
    missingId: {
      id = R.id.cibo_journey_result_divider;
      LinearLayout ciboJourneyResultDivider = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultDivider == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_divider_line;
      View ciboJourneyResultDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultDividerLine == null) {
        break missingId;
      }

      // No id check is needed for the root, but the cast requires a ConstraintLayout root;
      // otherwise ClassCastException is thrown.
      ConstraintLayout ciboJourneyResultLeg = (ConstraintLayout) rootView;

      // Runs only if both divider views were found. For example, with the divider line absent, the
      // message names cibo_journey_result_divider_line even if later views are also missing.
      id = R.id.cibo_journey_result_leg_destination;
      TextView ciboJourneyResultLegDestination = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultLegDestination == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_leg_destination_subtitle;
      TextView ciboJourneyResultLegDestinationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultLegDestinationSubtitle == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_leg_destination_time;
      TextView ciboJourneyResultLegDestinationTime = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultLegDestinationTime == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_leg_intermediates;
      NonScrollExpandableListView ciboJourneyResultLegIntermediates = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultLegIntermediates == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_leg_origin;
      TextView ciboJourneyResultLegOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultLegOrigin == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_leg_origin_subtitle;
      TextView ciboJourneyResultLegOriginSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultLegOriginSubtitle == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_leg_origin_time;
      TextView ciboJourneyResultLegOriginTime = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultLegOriginTime == null) {
        break missingId;
      }

      id = R.id.destination_row;
      LinearLayout destinationRow = ViewBindings.findChildViewById(rootView, id);
      if (destinationRow == null) {
        break missingId;
      }

      id = R.id.final_destination_icon;
      ImageView finalDestinationIcon = ViewBindings.findChildViewById(rootView, id);
      if (finalDestinationIcon == null) {
        break missingId;
      }

      id = R.id.intermediate_destination_icon;
      ImageView intermediateDestinationIcon = ViewBindings.findChildViewById(rootView, id);
      if (intermediateDestinationIcon == null) {
        break missingId;
      }

      id = R.id.intermediate_row;
      RelativeLayout intermediateRow = ViewBindings.findChildViewById(rootView, id);
      if (intermediateRow == null) {
        break missingId;
      }

      // The same id is looked up in ItemCiboJourneyResultLegDividerBinding. Each binding searches
      // only under its own root, so the two lookups do not interfere.
      id = R.id.intermediate_station_item_text;
      TextView intermediateStationItemText = ViewBindings.findChildViewById(rootView, id);
      if (intermediateStationItemText == null) {
        break missingId;
      }

      id = R.id.origin_row;
      LinearLayout originRow = ViewBindings.findChildViewById(rootView, id);
      if (originRow == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as ciboJourneyResultLeg.
      return new ItemCiboJourneyResultLegBinding((ConstraintLayout) rootView,
          ciboJourneyResultDivider, ciboJourneyResultDividerLine, ciboJourneyResultLeg,
          ciboJourneyResultLegDestination, ciboJourneyResultLegDestinationSubtitle,
          ciboJourneyResultLegDestinationTime, ciboJourneyResultLegIntermediates,
          ciboJourneyResultLegOrigin, ciboJourneyResultLegOriginSubtitle,
          ciboJourneyResultLegOriginTime, destinationRow, finalDestinationIcon,
          intermediateDestinationIcon, intermediateRow, intermediateStationItemText, originRow);
    }
    // Reached only by a break. getResourceName turns the int id into package:id/entry text, for
    // example ending in ":id/origin_row" when origin_row is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout lacking one of these ids fails at bind time, not later when the field
    // is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
