/*
 * Holds typed references to the views of the fragment_buy_sparpass_additions layout, so callers
 * can reach its containers, texts and two MaterialButtons without doing their own id lookups. A
 * caller either uses inflate, which builds the layout and hands its root to bind, or calls bind
 * directly on a root that is already inflated. bind looks up all fifteen required children by id
 * in a fixed order. It builds an instance only when every lookup succeeds; otherwise it throws,
 * naming the first missing id. Every reference is final and set once in the private constructor,
 * so a binding never changes which views it points to.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.button.MaterialButton;

/**
 * getRoot is narrowed from the ViewBinding contract to return the LinearLayout itself, so callers
 * need no cast.
 */
public final class FragmentBuySparpassAdditionsBinding implements ViewBinding {
  /**
   * The layout's top view, cast to LinearLayout in bind and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view fields are public for direct use and are never null, because bind builds no binding
   * while any lookup has returned null.
   */
  @NonNull
  public final ConstraintLayout discountAdContainer;

  @NonNull
  public final TextView discountAdText;

  @NonNull
  public final ConstraintLayout discountAppliedContainer;

  @NonNull
  public final TextView discountAppliedReason;

  @NonNull
  public final ConstraintLayout discountAppliedRulesContainer;

  @NonNull
  public final TextView discountAppliedRulesMoreCta;

  @NonNull
  public final TextView discountAppliedRulesText;

  @NonNull
  public final TextView discountAppliedTitle;

  @NonNull
  public final TextView discountInfo;

  @NonNull
  public final MaterialButton discountNone;

  @NonNull
  public final ConstraintLayout discountNotAppliedContainer;

  @NonNull
  public final TextView discountNotAppliedReason;

  @NonNull
  public final TextView discountNotAppliedTitle;

  @NonNull
  public final ConstraintLayout discountSelectionContainer;

  @NonNull
  public final MaterialButton discountSparpass;

  /**
   * The constructor is private, so instances only come from bind, which has already checked every
   * argument.
   */
  private FragmentBuySparpassAdditionsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout discountAdContainer, @NonNull TextView discountAdText,
      @NonNull ConstraintLayout discountAppliedContainer,
      @NonNull TextView discountAppliedReason,
      @NonNull ConstraintLayout discountAppliedRulesContainer,
      @NonNull TextView discountAppliedRulesMoreCta,
      @NonNull TextView discountAppliedRulesText, @NonNull TextView discountAppliedTitle,
      @NonNull TextView discountInfo, @NonNull MaterialButton discountNone,
      @NonNull ConstraintLayout discountNotAppliedContainer,
      @NonNull TextView discountNotAppliedReason, @NonNull TextView discountNotAppliedTitle,
      @NonNull ConstraintLayout discountSelectionContainer,
      @NonNull MaterialButton discountSparpass) {
    this.rootView = rootView;
    this.discountAdContainer = discountAdContainer;
    this.discountAdText = discountAdText;
    this.discountAppliedContainer = discountAppliedContainer;
    this.discountAppliedReason = discountAppliedReason;
    this.discountAppliedRulesContainer = discountAppliedRulesContainer;
    this.discountAppliedRulesMoreCta = discountAppliedRulesMoreCta;
    this.discountAppliedRulesText = discountAppliedRulesText;
    this.discountAppliedTitle = discountAppliedTitle;
    this.discountInfo = discountInfo;
    this.discountNone = discountNone;
    this.discountNotAppliedContainer = discountNotAppliedContainer;
    this.discountNotAppliedReason = discountNotAppliedReason;
    this.discountNotAppliedTitle = discountNotAppliedTitle;
    this.discountSelectionContainer = discountSelectionContainer;
    this.discountSparpass = discountSparpass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentBuySparpassAdditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuySparpassAdditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while still returning the layout's own root. With true, the inflater would return parent
    // instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_buy_sparpass_additions, parent, false);
    // This branch dereferences parent, so a non-null parent is required whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuySparpassAdditionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block to the throw below. The return inside is
    // reached only when all fifteen views were found, and lookups after the first miss are never
    // made.
    missingId: {
      id = R.id.discount_ad_container;
      ConstraintLayout discountAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountAdContainer == null) {
        break missingId;
      }

      id = R.id.discount_ad_text;
      TextView discountAdText = ViewBindings.findChildViewById(rootView, id);
      if (discountAdText == null) {
        break missingId;
      }

      id = R.id.discount_applied_container;
      ConstraintLayout discountAppliedContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountAppliedContainer == null) {
        break missingId;
      }

      id = R.id.discount_applied_reason;
      TextView discountAppliedReason = ViewBindings.findChildViewById(rootView, id);
      if (discountAppliedReason == null) {
        break missingId;
      }

      id = R.id.discount_applied_rules_container;
      ConstraintLayout discountAppliedRulesContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountAppliedRulesContainer == null) {
        break missingId;
      }

      id = R.id.discount_applied_rules_more_cta;
      TextView discountAppliedRulesMoreCta = ViewBindings.findChildViewById(rootView, id);
      if (discountAppliedRulesMoreCta == null) {
        break missingId;
      }

      id = R.id.discount_applied_rules_text;
      TextView discountAppliedRulesText = ViewBindings.findChildViewById(rootView, id);
      if (discountAppliedRulesText == null) {
        break missingId;
      }

      id = R.id.discount_applied_title;
      TextView discountAppliedTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountAppliedTitle == null) {
        break missingId;
      }

      id = R.id.discount_info;
      TextView discountInfo = ViewBindings.findChildViewById(rootView, id);
      if (discountInfo == null) {
        break missingId;
      }

      id = R.id.discount_none;
      MaterialButton discountNone = ViewBindings.findChildViewById(rootView, id);
      if (discountNone == null) {
        break missingId;
      }

      id = R.id.discount_not_applied_container;
      ConstraintLayout discountNotAppliedContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountNotAppliedContainer == null) {
        break missingId;
      }

      id = R.id.discount_not_applied_reason;
      TextView discountNotAppliedReason = ViewBindings.findChildViewById(rootView, id);
      if (discountNotAppliedReason == null) {
        break missingId;
      }

      id = R.id.discount_not_applied_title;
      TextView discountNotAppliedTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountNotAppliedTitle == null) {
        break missingId;
      }

      id = R.id.discount_selection_container;
      ConstraintLayout discountSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountSelectionContainer == null) {
        break missingId;
      }

      id = R.id.discount_sparpass;
      MaterialButton discountSparpass = ViewBindings.findChildViewById(rootView, id);
      if (discountSparpass == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentBuySparpassAdditionsBinding((LinearLayout) rootView, discountAdContainer,
          discountAdText, discountAppliedContainer, discountAppliedReason,
          discountAppliedRulesContainer, discountAppliedRulesMoreCta, discountAppliedRulesText,
          discountAppliedTitle, discountInfo, discountNone, discountNotAppliedContainer,
          discountNotAppliedReason, discountNotAppliedTitle, discountSelectionContainer,
          discountSparpass);
    }
    // For example, if discount_info is absent, id still holds R.id.discount_info. getResourceName
    // turns that into a package:id/discount_info style name, and the exception message ends with
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
