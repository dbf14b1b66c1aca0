/*
 * Inflates the fragment_cibo_deactivate layout and holds non-null, typed references to its
 * ConstraintLayout root and thirteen views under it. inflate builds the tree, and bind locates
 * each required id under the root in a fixed order. The private constructor only keeps the
 * results, so a binding is never returned with a field missing.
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
 * Fields are final and assigned once, so a binding always refers to the view tree that was passed
 * to bind.
 */
public final class FragmentCiboDeactivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmarkIcon1;

  @NonNull
  public final ImageView checkmarkIcon2;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView paragraph1;

  @NonNull
  public final TextView paragraph2;

  @NonNull
  public final TextView paragraph3;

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

  @NonNull
  public final ImageView warningIcon;

  /**
   * Many parameters share a type (four ImageView, five TextView). Arguments swapped in the call at
   * the end of bind would still compile and bind the wrong views.
   */
  private FragmentCiboDeactivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmarkIcon1, @NonNull ImageView checkmarkIcon2,
      @NonNull TextView headline, @NonNull ImageView illustration, @NonNull TextView paragraph1,
      @NonNull TextView paragraph2, @NonNull TextView paragraph3, @NonNull Button primaryAction,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow, @NonNull TextView tvToolbar, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.checkmarkIcon1 = checkmarkIcon1;
    this.checkmarkIcon2 = checkmarkIcon2;
    this.headline = headline;
    this.illustration = illustration;
    this.paragraph1 = paragraph1;
    this.paragraph2 = paragraph2;
    this.paragraph3 = paragraph3;
    this.primaryAction = primaryAction;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tvToolbar = tvToolbar;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboDeactivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout_ attributes are not applied as layout params
    // at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboDeactivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachment comes afterwards. If
    // attachToParent is true and parent is null, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cibo_deactivate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboDeactivateBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress; after a break it identifies the missing view for the
    // message below.
    int id;
    missingId: {
      // Lookups run top to bottom in this order, starting from checkmark_icon_1. When several ids
      // are missing, only the earliest is reported.
      id = R.id.checkmark_icon_1;
      ImageView checkmarkIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkIcon1 == null) {
        break missingId;
      }

      id = R.id.checkmark_icon_2;
      ImageView checkmarkIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkIcon2 == null) {
        break missingId;
      }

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

      id = R.id.paragraph_1;
      TextView paragraph1 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph1 == null) {
        break missingId;
      }

      id = R.id.paragraph_2;
      TextView paragraph2 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph2 == null) {
        break missingId;
      }

      id = R.id.paragraph_3;
      TextView paragraph3 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph3 == null) {
        break missingId;
      }

      id = R.id.primary_action;
      Button primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Views laid out inside the scroll view are still found, because each lookup searches whole
      // child subtrees under rootView, not only its direct children.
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

      id = R.id.warning_icon;
      // Reached only when the twelve lookups before it succeeded. If warning_icon is absent, id
      // stays R.id.warning_icon for the message.
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after every lookup. A root of another class
      // therefore throws ClassCastException only when all thirteen views exist.
      return new FragmentCiboDeactivateBinding((ConstraintLayout) rootView, checkmarkIcon1,
          checkmarkIcon2, headline, illustration, paragraph1, paragraph2, paragraph3, primaryAction,
          scrollView, toolbar, toolbarShadow, tvToolbar, warningIcon);
    }
    // Example: if paragraph_2 were missing, the six lookups before it succeed and id is left at
    // R.id.paragraph_2. The exception text is then the prefix followed by that id's resource name,
    // and no binding is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
