/*
 * Binds the views of the network maps screen to typed fields. inflate loads
 * R.layout.fragment_network_maps, optionally attaches it, and hands the root to bind. bind looks
 * up the recycler view, toolbar, toolbar shadow and toolbar title by ID and builds the holder from
 * them. Both routes end in bind, so only one place decides whether the layout is complete. A
 * missing view stops construction with a NullPointerException, so every instance that exists has
 * all four fields set.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentNetworkMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewNetworkMaps;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentNetworkMapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewNetworkMaps, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.recyclerViewNetworkMaps = recyclerViewNetworkMaps;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false lets the inflater size the root from the parent
    // while leaving attachment to the addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_network_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkMapsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block leaves it holding the ID that
    // failed; if the toolbar is absent, id equals R.id.toolbar when control reaches the throw.
    missingId: {
      id = R.id.recycler_view_network_maps;
      RecyclerView recyclerViewNetworkMaps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewNetworkMaps == null) {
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

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentNetworkMapsBinding((ConstraintLayout) rootView, recyclerViewNetworkMaps,
          toolbar, toolbarShadow, toolbarTitle);
    }
    // getResourceName turns the numeric ID into a readable package:id/entry name, so the message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
