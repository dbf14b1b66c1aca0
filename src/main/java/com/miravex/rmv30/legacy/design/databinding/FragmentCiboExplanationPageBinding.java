/*
 * Gives typed access to eight views of a layout whose root is a FrameLayout: a Space, a
 * MaterialButton, two plain Views, a NestedScrollView, two TextViews and an ImageView. Both
 * inflate overloads end in bind, which looks up every child once and either returns a binding with
 * all fields filled or throws. A returned instance therefore never holds a null field. Its fields
 * never change after construction and point into the one view tree it was built from.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCiboExplanationPageBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot. The covariant FrameLayout return type spares
   * callers a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space ciboExplanationBottomSpace;

  @NonNull
  public final MaterialButton ciboExplanationOpenFaqButton;

  @NonNull
  public final View ciboExplanationPageShadowBottom;

  @NonNull
  public final View ciboExplanationPageShadowTop;

  @NonNull
  public final NestedScrollView ciboExplanationScrollview;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * null-checked.
   */
  private FragmentCiboExplanationPageBinding(@NonNull FrameLayout rootView,
      @NonNull Space ciboExplanationBottomSpace,
      @NonNull MaterialButton ciboExplanationOpenFaqButton,
      @NonNull View ciboExplanationPageShadowBottom,
      @NonNull View ciboExplanationPageShadowTop,
      @NonNull NestedScrollView ciboExplanationScrollview, @NonNull TextView descriptionText,
      @NonNull ImageView illustration, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ciboExplanationBottomSpace = ciboExplanationBottomSpace;
    this.ciboExplanationOpenFaqButton = ciboExplanationOpenFaqButton;
    this.ciboExplanationPageShadowBottom = ciboExplanationPageShadowBottom;
    this.ciboExplanationPageShadowTop = ciboExplanationPageShadowTop;
    this.ciboExplanationScrollview = ciboExplanationScrollview;
    this.descriptionText = descriptionText;
    this.illustration = illustration;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboExplanationPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboExplanationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach. Attaching
    // inside inflate would return the parent rather than this layout's root, and bind would then
    // search the wrong view. The parent is still passed so the root's layout params are built for
    // that container.
    View root = inflater.inflate(R.layout.fragment_cibo_explanation_page, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboExplanationPageBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Labelled block: every failed lookup breaks to the throw after the block, with id still
    // holding the ID that failed, while full success returns from inside. Lookups run in field
    // order and stop at the first miss. For example, with both the bottom space and the title
    // absent, only the bottom space's ID is reported.
    missingId: {
      id = R.id.cibo_explanation__bottom_space;
      Space ciboExplanationBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationBottomSpace == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_open_faq_button;
      MaterialButton ciboExplanationOpenFaqButton = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationOpenFaqButton == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_page_shadow_bottom;
      View ciboExplanationPageShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationPageShadowBottom == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_page_shadow_top;
      View ciboExplanationPageShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationPageShadowTop == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_scrollview;
      NestedScrollView ciboExplanationScrollview = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationScrollview == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout. Binding any other view type
      // throws ClassCastException here, and only after every child lookup has succeeded.
      return new FragmentCiboExplanationPageBinding((FrameLayout) rootView,
          ciboExplanationBottomSpace, ciboExplanationOpenFaqButton,
          ciboExplanationPageShadowBottom, ciboExplanationPageShadowTop, ciboExplanationScrollview,
          descriptionText, illustration, titleText);
    }
    // getResourceName gives the full package:type/entry form, so a missing title shows up as the
    // message prefix followed by a name ending in ":id/titleText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
