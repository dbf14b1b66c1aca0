/*
 * Exposes the views of the fragment_cibo_onboarding_location layout as typed fields: headline and
 * paragraph text, an illustration, a primary button, a scroll view, and a toolbar with its title
 * and shadow. Either inflate overload ends in bind. bind fetches each child in a fixed order and
 * throws at the first one missing, so a returned object always has every field non-null. Only bind
 * can construct it, and its references never change afterwards.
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
public final class FragmentCiboOnboardingLocationBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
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

  /**
   * Typed only as View, so any view class under toolbar_shadow passes its lookup.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView tvToolbar;

  /**
   * Performs no checks of its own and relies on bind having found every argument first.
   */
  private FragmentCiboOnboardingLocationBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCiboOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. With true, inflate would return the
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_cibo_onboarding_location, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException. The root is
    // attached before bind runs, so a missing child still throws after attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboOnboardingLocationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Every null result breaks out of this block with id set to the lookup that failed. Nothing
    // after that lookup is checked.
    missingId: {
      id = R.id.headline;
      // The generic lookup takes its type from the assigned variable. A different view class under
      // this id raises ClassCastException, not the missing-id error.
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

      // Casting the root assumes the layout's top view is a ConstraintLayout. Otherwise
      // ClassCastException is thrown even though every child was found.
      return new FragmentCiboOnboardingLocationBinding((ConstraintLayout) rootView, headline,
          illustration, paragraph, primaryAction, scrollView, toolbar, toolbarShadow, tvToolbar);
    }
    // Reached only through a break. If, say, tv_toolbar is the first missing view, getResourceName
    // yields a name like package:id/tv_toolbar, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
