/*
 * View binding for the cibo_journey_details_ticket_fragment layout, giving typed access to its
 * toolbar and shadow, the RecyclerView of ticket details, and the empty-state container with its
 * text and illustration. inflate() creates the tree without attaching it, optionally adds it to
 * the parent, then hands it to bind(). bind() resolves the six children in field order and builds
 * the binding only if all of them exist. A missing child aborts with a NullPointerException naming
 * its resource, and a root that is not a ConstraintLayout fails the cast.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class CiboJourneyDetailsTicketFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView ciboJourneyDetailTicketEmptyState;

  public final ImageView ciboJourneyDetailTicketEmptyStateIllustration;

  public final RecyclerView ciboTicketDetailsRecyclerView;

  public final ConstraintLayout emptyState;

  public final MaterialToolbar toolbar;

  public final View toolbarShadow;

  private CiboJourneyDetailsTicketFragmentBinding(ConstraintLayout rootView,
      TextView ciboJourneyDetailTicketEmptyState,
      ImageView ciboJourneyDetailTicketEmptyStateIllustration,
      RecyclerView ciboTicketDetailsRecyclerView, ConstraintLayout emptyState,
      MaterialToolbar toolbar, View toolbarShadow) {
    this.rootView = rootView;
    this.ciboJourneyDetailTicketEmptyState = ciboJourneyDetailTicketEmptyState;
    this.ciboJourneyDetailTicketEmptyStateIllustration = ciboJourneyDetailTicketEmptyStateIllustration;
    this.ciboTicketDetailsRecyclerView = ciboTicketDetailsRecyclerView;
    this.emptyState = emptyState;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CiboJourneyDetailsTicketFragmentBinding inflate(LayoutInflater inflater) {
    // Overload with no parent; the returned root is unattached, so the caller must add getRoot()
    // to a container.
    return inflate(inflater, null, false);
  }

  public static CiboJourneyDetailsTicketFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent, which bind()
    // needs. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.cibo_journey_details_ticket_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CiboJourneyDetailsTicketFragmentBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID, so the exception below
    // names exactly the first missing child.
    missingId: {
      id = R.id.cibo_journey_detail_ticket_empty_state;
      TextView ciboJourneyDetailTicketEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyDetailTicketEmptyState == null) {
        break missingId;
      }

      id = R.id.cibo_journey_detail_ticket_empty_state_illustration;
      ImageView ciboJourneyDetailTicketEmptyStateIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ciboJourneyDetailTicketEmptyStateIllustration == null) {
        break missingId;
      }

      id = R.id.cibo_ticket_details_recycler_view;
      RecyclerView ciboTicketDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ciboTicketDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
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

      // Reached only when all six lookups succeeded; the cast requires the root element to be a
      // ConstraintLayout.
      return new CiboJourneyDetailsTicketFragmentBinding((ConstraintLayout) rootView,
          ciboJourneyDetailTicketEmptyState, ciboJourneyDetailTicketEmptyStateIllustration,
          ciboTicketDetailsRecyclerView, emptyState, toolbar, toolbarShadow);
    }
    // Converts the numeric ID to its resource name so the error is readable; for example, the
    // message ends in id/toolbar if the toolbar lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
