/*
 * Gives typed access to the views of the fragment_cibo_onboarding_bluetooth_permission layout:
 * headline and paragraph text, an illustration, a primary button, a scroll view, and a toolbar
 * with its title and shadow. Both inflate overloads end in bind. bind looks up each required child
 * once, in a fixed order, and throws at the first one that is absent. Only bind calls the private
 * constructor, and every reference is final, so a returned binding always holds a full, unchanging
 * set of non-null views.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * A view binding class that provides direct access to the View objects of the XML layout file.
 */
public final class FragmentCiboOnboardingBluetoothPermissionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the plain View return type of
   * ViewBinding to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView paragraph;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView tvToolbar;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * was found.
   */
  private FragmentCiboOnboardingBluetoothPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headline, @NonNull ImageView illustration, @NonNull TextView paragraph,
      @NonNull Button primaryAction, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow, @NonNull TextView tvToolbar) {
    this.rootView = rootView;
    this.headline = headline;
    this.illustration = illustration;
    this.paragraph = paragraph;
    this.primaryAction = primaryAction;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboOnboardingBluetoothPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboOnboardingBluetoothPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot
    // stays false so the call returns the new root rather than the parent, which is the view bind
    // must search.
    View root = inflater.inflate(R.layout.fragment_cibo_onboarding_bluetooth_permission, parent,
        false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboOnboardingBluetoothPermissionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. The error path then
    // runs with id still holding the view that was not found, and later lookups never run.
    missingId: {
      id = R.id.headline;
      // findChildViewById is generic, so the TextView type comes from this assignment. A view of
      // another class under this id fails with ClassCastException instead of reaching the
      // missing-id path.
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.paragraph;
      TextView paragraph = ViewBindings.findChildViewById(rootView, id);
      if (paragraph == null) {
        break missingId;
      }

      id = R.id.primary_action;
      Button primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tv_toolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root class throws
      // ClassCastException here, after all eight lookups have passed.
      return new FragmentCiboOnboardingBluetoothPermissionBinding((ConstraintLayout) rootView,
          headline, illustration, paragraph, primaryAction, scrollView, toolbar, toolbarShadow,
          tvToolbar);
    }
    // Only the first absent view is reported. For example, if headline is found but illustration
    // is not, id equals R.id.illustration and the message ends with its full resource name, such
    // as package:id/illustration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
