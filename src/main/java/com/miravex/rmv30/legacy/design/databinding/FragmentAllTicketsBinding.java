/*
 * Binds the fragment_all_tickets layout, a FrameLayout root whose only required child is a
 * recycler view. inflate builds the tree and calls bind, which checks that child before building
 * the instance, so recyclerViewAllTickets is never null on an existing object.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class FragmentAllTicketsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewAllTickets;

  private FragmentAllTicketsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewAllTickets) {
    this.rootView = rootView;
    this.recyclerViewAllTickets = recyclerViewAllTickets;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true, addView attaches the root afterwards,
    // so passing true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_all_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllTicketsBinding bind(@NonNull View rootView) {
    // With a single required view there is only one lookup, so the failure is thrown inline
    // without a labeled break.
    int id = R.id.recycler_view_all_tickets;
    RecyclerView recyclerViewAllTickets = ViewBindings.findChildViewById(rootView, id);
    if (recyclerViewAllTickets == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the bound root to be a FrameLayout; any other view type throws
    // ClassCastException.
    return new FragmentAllTicketsBinding((FrameLayout) rootView, recyclerViewAllTickets);
  }
}
