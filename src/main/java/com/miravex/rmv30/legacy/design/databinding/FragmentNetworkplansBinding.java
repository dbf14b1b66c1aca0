/*
 * Holds typed references to the network plans layout: its recycler view, toolbar and toolbar
 * shadow. inflate loads R.layout.fragment_networkplans and always finishes through bind. bind
 * checks the three children in a fixed order and builds the holder only when all of them are
 * found. Otherwise it throws a NullPointerException that names the first missing ID.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentNetworkplansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView networkplansRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  private FragmentNetworkplansBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView networkplansRecyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.networkplansRecyclerView = networkplansRecyclerView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkplansBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the detached form. The root is neither sized from a parent nor added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkplansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens in the addView call below,
    // which dereferences the parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_networkplans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkplansBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw. Because id is reassigned before every lookup, it
    // still names the child that was not found.
    missingId: {
      id = R.id.networkplans_recycler_view;
      // findChildViewById searches only the children of rootView and returns null when no child
      // has the ID.
      RecyclerView networkplansRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (networkplansRecyclerView == null) {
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

      // The root must be a ConstraintLayout for this cast to pass.
      return new FragmentNetworkplansBinding((ConstraintLayout) rootView, networkplansRecyclerView,
          toolbar, toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The readable resource name replaces the raw integer, so a failed lookup of the shadow
    // reports the toolbar_shadow entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
