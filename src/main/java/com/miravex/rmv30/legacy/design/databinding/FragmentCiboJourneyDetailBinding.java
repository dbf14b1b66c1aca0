/*
 * Gives typed access to five views of a layout whose root is a ConstraintLayout: a RecyclerView, a
 * Button, the FrameLayout around it, a MaterialToolbar and a plain View. inflate always builds the
 * tree detached, attaches it only on request, then delegates to bind. bind resolves each child and
 * returns a binding only if all five exist.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentCiboJourneyDetailBinding implements ViewBinding {
  /**
   * Not found by ID. It is the view handed to bind, cast to ConstraintLayout, and returned as-is
   * by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ciboDetailsRecyclerView;

  /**
   * The button and its FrameLayout container are looked up independently, and both are required.
   */
  @NonNull
  public final Button ticketDetailsButton;

  @NonNull
  public final FrameLayout ticketDetailsButtonContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  private FragmentCiboJourneyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ciboDetailsRecyclerView, @NonNull Button ticketDetailsButton,
      @NonNull FrameLayout ticketDetailsButtonContainer, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.ciboDetailsRecyclerView = ciboDetailsRecyclerView;
    this.ticketDetailsButton = ticketDetailsButton;
    this.ticketDetailsButtonContainer = ticketDetailsButtonContainer;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboJourneyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboJourneyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which is
    // the view bind must search. Attaching comes after, via addView, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cibo_journey_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboJourneyDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Stops at the first null lookup and carries that ID out of the block. If several views are
    // missing, only the earliest one in this order is reported.
    missingId: {
      id = R.id.cibo_details_recycler_view;
      RecyclerView ciboDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ciboDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.ticket_details_button;
      Button ticketDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsButton == null) {
        break missingId;
      }

      id = R.id.ticket_details_button_container;
      FrameLayout ticketDetailsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsButtonContainer == null) {
        break missingId;
      }

      // The IDs toolbar and toolbar_shadow are also used by FragmentCiboInformationBinding. Each
      // lookup searches only below the rootView passed in, so each binding gets the toolbar from
      // its own layout.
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

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // all five children were found.
      return new FragmentCiboJourneyDetailBinding((ConstraintLayout) rootView,
          ciboDetailsRecyclerView, ticketDetailsButton, ticketDetailsButtonContainer, toolbar,
          toolbarShadow);
    }
    // Converts the failing ID into its full resource name, for example one ending in
    // ":id/ticket_details_button", so the exception names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
