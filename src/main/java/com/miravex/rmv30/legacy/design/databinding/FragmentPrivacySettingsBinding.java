/*
 * Turns the privacy settings layout into a view tree and binds its nine required views. These are
 * two paragraph and toggle pairs, two more text views, a NestedScrollView, a toolbar and a shadow
 * view, stored in final fields next to the root ConstraintLayout. Lookups run in a fixed order.
 * The first ID that cannot be found stops binding with a NullPointerException naming that ID, so a
 * partly bound instance is never returned.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentPrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mapboxParagraph;

  @NonNull
  public final SwitchMaterial mapboxTracking;

  @NonNull
  public final TextView matomoParagraph;

  @NonNull
  public final SwitchMaterial matomoTracking;

  @NonNull
  public final TextView privacyInfo;

  @NonNull
  public final TextView privacyParagraph;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as plain View, so a view of any class carrying the toolbar_shadow ID satisfies bind.
   */
  @NonNull
  public final View toolbarShadow;

  /**
   * Private, so instances only come from bind, which passes a non-null value for every parameter.
   */
  private FragmentPrivacySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mapboxParagraph, @NonNull SwitchMaterial mapboxTracking,
      @NonNull TextView matomoParagraph, @NonNull SwitchMaterial matomoTracking,
      @NonNull TextView privacyInfo, @NonNull TextView privacyParagraph,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.mapboxParagraph = mapboxParagraph;
    this.mapboxTracking = mapboxTracking;
    this.matomoParagraph = matomoParagraph;
    this.matomoTracking = matomoTracking;
    this.privacyInfo = privacyInfo;
    this.privacyParagraph = privacyParagraph;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null, so the root's layout_ attributes have no container to build params from
   * until it is added somewhere.
   */
  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added here only when asked. A null parent with
    // attachToParent true ends in a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacySettingsBinding bind(@NonNull View rootView) {
    // Example: if mapbox_paragraph and mapbox_tracking are found but matomo_paragraph is not, id
    // still holds R.id.matomo_paragraph when the block is left, and that name goes into the
    // exception.
    int id;
    missingId: {
      id = R.id.mapbox_paragraph;
      // The search covers rootView's children and everything below them, so views nested inside
      // the scroll view are found too, but the root's own ID never matches.
      TextView mapboxParagraph = ViewBindings.findChildViewById(rootView, id);
      if (mapboxParagraph == null) {
        break missingId;
      }

      id = R.id.mapbox_tracking;
      // The generic lookup is cast to SwitchMaterial at this assignment, so a view of another type
      // with this ID throws ClassCastException instead of the missing-view error.
      SwitchMaterial mapboxTracking = ViewBindings.findChildViewById(rootView, id);
      if (mapboxTracking == null) {
        break missingId;
      }

      id = R.id.matomo_paragraph;
      TextView matomoParagraph = ViewBindings.findChildViewById(rootView, id);
      if (matomoParagraph == null) {
        break missingId;
      }

      id = R.id.matomo_tracking;
      SwitchMaterial matomoTracking = ViewBindings.findChildViewById(rootView, id);
      if (matomoTracking == null) {
        break missingId;
      }

      id = R.id.privacy_info;
      TextView privacyInfo = ViewBindings.findChildViewById(rootView, id);
      if (privacyInfo == null) {
        break missingId;
      }

      id = R.id.privacy_paragraph;
      TextView privacyParagraph = ViewBindings.findChildViewById(rootView, id);
      if (privacyParagraph == null) {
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

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentPrivacySettingsBinding((ConstraintLayout) rootView, mapboxParagraph,
          mapboxTracking, matomoParagraph, matomoTracking, privacyInfo, privacyParagraph,
          scrollView, toolbar, toolbarShadow);
    }
    // getResourceName turns the numeric ID into its package:id/entry name, which makes the failure
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
