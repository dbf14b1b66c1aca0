/*
 * Gives callers typed references to the views of R.layout.fragment_cibo_journey_result so they
 * read fields instead of searching by id. An instance comes from one of the inflate overloads,
 * which build the view tree and pass it to bind, or from calling bind directly on an existing
 * tree. bind resolves each required id in a fixed order. One of those views is wrapped in its own
 * ItemCiboJourneyResultBinding. The object is built only once every id is found; otherwise bind
 * throws, naming the first absent id. No state is kept beyond the final view references.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentCiboJourneyResultBinding implements ViewBinding {
  /**
   * Top of the tree passed to bind; it must be a ConstraintLayout because bind casts to that type
   * after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ciboJourneyDetailClass;

  @NonNull
  public final TextView ciboJourneyDetailDate;

  @NonNull
  public final TextView ciboJourneyDetailInout;

  @NonNull
  public final TextView ciboJourneyDetailInoutId;

  @NonNull
  public final Space ciboJourneyDetailInoutIdSpace;

  @NonNull
  public final TextView ciboJourneyDetailPass;

  @NonNull
  public final ConstraintLayout ciboJourneyResultDetails;

  @NonNull
  public final Button ciboJourneyResultDonePrimaryButton;

  @NonNull
  public final Button ciboJourneyResultReportErrorTertiaryButton;

  @NonNull
  public final RecyclerView ciboResultHeaderRecyclerView;

  @NonNull
  public final NestedScrollView ciboResultScrollview;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout donePrimaryButtonContainer;

  @NonNull
  public final TextView itineraryLabel;

  @NonNull
  public final ConstraintLayout itineraryLabelStartDateContainer;

  /**
   * Holds a nested binding rather than a view, so the views inside that sub-tree are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final ItemCiboJourneyResultBinding journeyResultView;

  @NonNull
  public final RecyclerView noJourneyFoundRecyclerview;

  @NonNull
  public final FrameLayout scrollViewContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentCiboJourneyResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ciboJourneyDetailClass, @NonNull TextView ciboJourneyDetailDate,
      @NonNull TextView ciboJourneyDetailInout, @NonNull TextView ciboJourneyDetailInoutId,
      @NonNull Space ciboJourneyDetailInoutIdSpace, @NonNull TextView ciboJourneyDetailPass,
      @NonNull ConstraintLayout ciboJourneyResultDetails,
      @NonNull Button ciboJourneyResultDonePrimaryButton,
      @NonNull Button ciboJourneyResultReportErrorTertiaryButton,
      @NonNull RecyclerView ciboResultHeaderRecyclerView,
      @NonNull NestedScrollView ciboResultScrollview, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout donePrimaryButtonContainer, @NonNull TextView itineraryLabel,
      @NonNull ConstraintLayout itineraryLabelStartDateContainer,
      @NonNull ItemCiboJourneyResultBinding journeyResultView,
      @NonNull RecyclerView noJourneyFoundRecyclerview,
      @NonNull FrameLayout scrollViewContainer, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.ciboJourneyDetailClass = ciboJourneyDetailClass;
    this.ciboJourneyDetailDate = ciboJourneyDetailDate;
    this.ciboJourneyDetailInout = ciboJourneyDetailInout;
    this.ciboJourneyDetailInoutId = ciboJourneyDetailInoutId;
    this.ciboJourneyDetailInoutIdSpace = ciboJourneyDetailInoutIdSpace;
    this.ciboJourneyDetailPass = ciboJourneyDetailPass;
    this.ciboJourneyResultDetails = ciboJourneyResultDetails;
    this.ciboJourneyResultDonePrimaryButton = ciboJourneyResultDonePrimaryButton;
    this.ciboJourneyResultReportErrorTertiaryButton = ciboJourneyResultReportErrorTertiaryButton;
    this.ciboResultHeaderRecyclerView = ciboResultHeaderRecyclerView;
    this.ciboResultScrollview = ciboResultScrollview;
    this.contentLayout = contentLayout;
    this.donePrimaryButtonContainer = donePrimaryButtonContainer;
    this.itineraryLabel = itineraryLabel;
    this.itineraryLabelStartDateContainer = itineraryLabelStartDateContainer;
    this.journeyResultView = journeyResultView;
    this.noJourneyFoundRecyclerview = noJourneyFoundRecyclerview;
    this.scrollViewContainer = scrollViewContainer;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, so its parent is whatever inflate or the caller
    // attached it to.
    return rootView;
  }

  @NonNull
  public static FragmentCiboJourneyResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboJourneyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, and a non-null parent only supplies layout
    // params for the root. Attaching is done separately below, so inflate works on the inflated
    // root in both cases rather than on the parent that LayoutInflater would return when
    // attaching.
    View root = inflater.inflate(R.layout.fragment_cibo_journey_result, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCiboJourneyResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every failed lookup jumps to the single error path below this block. Because id is assigned
    // just before each lookup, it holds the failing id on exit. When several views are absent,
    // only the earliest in this order is reported; for example, with both toolbar and
    // toolbar_title missing, the message names toolbar.
    missingId: {
      id = R.id.cibo_journey_detail_class;
      // The generic return is cast to the declared type on assignment, so a view of the wrong
      // class under this id fails with ClassCastException here rather than taking the missing-view
      // path.
      TextView ciboJourneyDetailClass = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyDetailClass == null) {
        break missingId;
      }

      id = R.id.cibo_journey_detail_date;
      TextView ciboJourneyDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyDetailDate == null) {
        break missingId;
      }

      id = R.id.cibo_journey_detail_inout;
      TextView ciboJourneyDetailInout = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyDetailInout == null) {
        break missingId;
      }

      id = R.id.cibo_journey_detail_inout_id;
      TextView ciboJourneyDetailInoutId = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyDetailInoutId == null) {
        break missingId;
      }

      id = R.id.cibo_journey_detail_inout_id_space;
      Space ciboJourneyDetailInoutIdSpace = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyDetailInoutIdSpace == null) {
        break missingId;
      }

      id = R.id.cibo_journey_detail_pass;
      TextView ciboJourneyDetailPass = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyDetailPass == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_details;
      ConstraintLayout ciboJourneyResultDetails = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultDetails == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_done_primary_button;
      Button ciboJourneyResultDonePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultDonePrimaryButton == null) {
        break missingId;
      }

      id = R.id.cibo_journey_result_report_error_tertiary_button;
      Button ciboJourneyResultReportErrorTertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyResultReportErrorTertiaryButton == null) {
        break missingId;
      }

      id = R.id.cibo_result_header_recyclerView;
      RecyclerView ciboResultHeaderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ciboResultHeaderRecyclerView == null) {
        break missingId;
      }

      id = R.id.cibo_result_scrollview;
      NestedScrollView ciboResultScrollview = ViewBindings.findChildViewById(rootView, id);
      if (ciboResultScrollview == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done_primary_button_container;
      FrameLayout donePrimaryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (donePrimaryButtonContainer == null) {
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

      id = R.id.journey_result_view;
      // Fetched as a plain View because it is handed to ItemCiboJourneyResultBinding.bind rather
      // than stored directly.
      View journeyResultView = ViewBindings.findChildViewById(rootView, id);
      if (journeyResultView == null) {
        break missingId;
      }
      // The nested binding is built at this point, before the later lookups, so any exception it
      // raises surfaces ahead of the checks on no_journey_found_recyclerview and the toolbar ids.
      ItemCiboJourneyResultBinding binding_journeyResultView = ItemCiboJourneyResultBinding.bind(journeyResultView);

      id = R.id.no_journey_found_recyclerview;
      RecyclerView noJourneyFoundRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (noJourneyFoundRecyclerview == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      FrameLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast runs only after every id has resolved; a root of another type fails here with
      // ClassCastException instead of the missing-view message.
      return new FragmentCiboJourneyResultBinding((ConstraintLayout) rootView, ciboJourneyDetailClass,
          ciboJourneyDetailDate, ciboJourneyDetailInout, ciboJourneyDetailInoutId,
          ciboJourneyDetailInoutIdSpace, ciboJourneyDetailPass, ciboJourneyResultDetails,
          ciboJourneyResultDonePrimaryButton, ciboJourneyResultReportErrorTertiaryButton,
          ciboResultHeaderRecyclerView, ciboResultScrollview, contentLayout,
          donePrimaryButtonContainer, itineraryLabel, itineraryLabelStartDateContainer,
          binding_journeyResultView, noJourneyFoundRecyclerview, scrollViewContainer, toolbar,
          toolbarShadow, toolbarTitle);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form, so for a missing
    // toolbar the text ends in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
