/*
 * Binds the eight views of R.layout.fragment_cibo_onboarding_activity_permission to final fields
 * and exposes the root through getRoot. inflate creates the tree, optionally attaches it, and then
 * calls bind. bind resolves each id in order and constructs the object only when all are present;
 * otherwise it throws for the first missing one.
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

public final class FragmentCiboOnboardingActivityPermissionBinding implements ViewBinding {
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
   * Reached only from bind, after all eight lookups have returned non-null views.
   */
  private FragmentCiboOnboardingActivityPermissionBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCiboOnboardingActivityPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no parent layout params, and the caller must add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboOnboardingActivityPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a false flag gives the root fitting layout params without attaching it;
    // attachToParent true with a null parent makes the next call throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cibo_onboarding_activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboOnboardingActivityPermissionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run from headline first to tv_toolbar last, and id tracks the current one. So if
    // scroll_view and toolbar are both absent, the exception reports scroll_view.
    missingId: {
      id = R.id.headline;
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

      // The cast to ConstraintLayout happens here, so a root of another type fails with
      // ClassCastException instead of the missing-view message.
      return new FragmentCiboOnboardingActivityPermissionBinding((ConstraintLayout) rootView,
          headline, illustration, paragraph, primaryAction, scrollView, toolbar, toolbarShadow,
          tvToolbar);
    }
    // getResourceName yields the full "package:type/entry" name, which the exception message
    // carries; for example, it ends in ":id/paragraph" when paragraph is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
