/*
 * Inflates the fragment_cibo_customercare layout and keeps non-null, typed references to its
 * ConstraintLayout root and seven views under it. inflate creates the tree, and bind resolves each
 * required id under that root in a fixed order, failing on the first one absent. The private
 * constructor just stores the results.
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

public final class FragmentCiboCustomercareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customercareDetails;

  @NonNull
  public final TextView customercareDetailsParagraph;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView userEmail;

  /**
   * Only bind calls this, after checking each argument, which is why the public fields can be
   * declared non-null.
   */
  private FragmentCiboCustomercareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customercareDetails,
      @NonNull TextView customercareDetailsParagraph, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow,
      @NonNull TextView toolbarTitle, @NonNull TextView userEmail) {
    this.rootView = rootView;
    this.customercareDetails = customercareDetails;
    this.customercareDetailsParagraph = customercareDetailsParagraph;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
    this.userEmail = userEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboCustomercareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboCustomercareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the returned view is the layout root, which bind casts.
    // Attaching, when requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cibo_customercare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboCustomercareBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to that lookup's id. The only
    // normal return is from inside the block.
    missingId: {
      id = R.id.customercare_details;
      ConstraintLayout customercareDetails = ViewBindings.findChildViewById(rootView, id);
      if (customercareDetails == null) {
        break missingId;
      }

      id = R.id.customercare_details_paragraph;
      TextView customercareDetailsParagraph = ViewBindings.findChildViewById(rootView, id);
      if (customercareDetailsParagraph == null) {
        break missingId;
      }

      // recycler_view is found by the same child search as the others, and no adapter is set on it
      // here.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // This is the last lookup, reached only when the six before it succeeded; the binding sets
      // no text on it.
      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // seven views were found.
      return new FragmentCiboCustomercareBinding((ConstraintLayout) rootView, customercareDetails,
          customercareDetailsParagraph, recyclerView, toolbar, toolbarShadow, toolbarTitle,
          userEmail);
    }
    // Example: if user_email were absent, the first six lookups succeed and id remains
    // R.id.user_email. The thrown message is then the fixed prefix followed by that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
