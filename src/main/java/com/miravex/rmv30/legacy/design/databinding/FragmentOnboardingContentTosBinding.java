/*
 * Binds the terms of service onboarding page. It holds the headline, body, privacy text, an
 * RMVCheckBox for the terms, the terms text and a primary action button. inflate loads
 * R.layout.fragment_onboarding_content_tos and delegates to bind. bind resolves the six children
 * in order and throws a NullPointerException naming the first missing ID. Otherwise it returns a
 * holder with every field set.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.views.RMVCheckBox;

public final class FragmentOnboardingContentTosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView headline;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final TextView privacy;

  /**
   * Typed as RMVCheckBox, so a view with this ID must be that class or a subclass. Otherwise the
   * lookup fails with ClassCastException.
   */
  @NonNull
  public final RMVCheckBox terms;

  @NonNull
  public final TextView termsText;

  private FragmentOnboardingContentTosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull TextView headline, @NonNull Button primaryAction,
      @NonNull TextView privacy, @NonNull RMVCheckBox terms, @NonNull TextView termsText) {
    this.rootView = rootView;
    this.body = body;
    this.headline = headline;
    this.primaryAction = primaryAction;
    this.privacy = privacy;
    this.terms = terms;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingContentTosBinding inflate(@NonNull LayoutInflater inflater) {
    // This form is detached, with no parent used for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingContentTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to the parent after inflation, so the parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_content_tos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingContentTosBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries the current id to the throw. If privacy is absent, the message names the
    // privacy ID, and terms and terms_text are never looked up.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.primary_action;
      Button primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.terms;
      // findChildViewById infers RMVCheckBox from the assignment target. A plain CheckBox with
      // this ID would throw ClassCastException here rather than return null.
      RMVCheckBox terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeed, and it requires a
      // ConstraintLayout root.
      return new FragmentOnboardingContentTosBinding((ConstraintLayout) rootView, body, headline,
          primaryAction, privacy, terms, termsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the readable
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
