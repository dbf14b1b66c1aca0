/*
 * Binds the location onboarding page to typed fields: headline, body, three icon and text bullet
 * pairs, and a primary action button. inflate loads R.layout.fragment_onboarding_content_location
 * and always delegates to bind. bind searches for the nine children one at a time in a fixed order
 * and builds the holder only if every search succeeds. The first view that is absent ends the
 * search with a NullPointerException that names its ID. Because of this, a constructed instance
 * never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

/**
 * Each bullet is a pair of an ImageView and a TextView, numbered 1 to 3. Code that fills them must
 * take the icon and the text with the same number.
 */
public final class FragmentOnboardingContentLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView bulletPoint1Icon;

  @NonNull
  public final TextView bulletPoint1Text;

  @NonNull
  public final ImageView bulletPoint2Icon;

  @NonNull
  public final TextView bulletPoint2Text;

  @NonNull
  public final ImageView bulletPoint3Icon;

  @NonNull
  public final TextView bulletPoint3Text;

  @NonNull
  public final TextView headline;

  @NonNull
  public final Button primaryAction;

  /**
   * The constructor only stores references. It is private, so bind is the one place that checks
   * the views before an instance exists.
   */
  private FragmentOnboardingContentLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull ImageView bulletPoint1Icon,
      @NonNull TextView bulletPoint1Text, @NonNull ImageView bulletPoint2Icon,
      @NonNull TextView bulletPoint2Text, @NonNull ImageView bulletPoint3Icon,
      @NonNull TextView bulletPoint3Text, @NonNull TextView headline, @NonNull Button primaryAction) {
    this.rootView = rootView;
    this.body = body;
    this.bulletPoint1Icon = bulletPoint1Icon;
    this.bulletPoint1Text = bulletPoint1Text;
    this.bulletPoint2Icon = bulletPoint2Icon;
    this.bulletPoint2Text = bulletPoint2Text;
    this.bulletPoint3Icon = bulletPoint3Icon;
    this.bulletPoint3Text = bulletPoint3Text;
    this.headline = headline;
    this.primaryAction = primaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingContentLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload uses a null parent and no attachment. The caller then adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingContentLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is a separate addView step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_content_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingContentLocationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns any failed lookup into a break to the shared throw. id, set just
    // before each lookup, records which ID failed.
    missingId: {
      id = R.id.body;
      // findChildViewById also casts generically, so a child with the right ID but an incompatible
      // class fails at this assignment with ClassCastException rather than returning null.
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // Lookups run in declaration order. If both bullet_point_1_icon and headline were missing,
      // only bullet_point_1_icon would be reported, because the search stops at the first gap.
      id = R.id.bullet_point_1_icon;
      ImageView bulletPoint1Icon = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoint1Icon == null) {
        break missingId;
      }

      id = R.id.bullet_point_1_text;
      TextView bulletPoint1Text = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoint1Text == null) {
        break missingId;
      }

      id = R.id.bullet_point_2_icon;
      ImageView bulletPoint2Icon = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoint2Icon == null) {
        break missingId;
      }

      id = R.id.bullet_point_2_text;
      TextView bulletPoint2Text = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoint2Text == null) {
        break missingId;
      }

      id = R.id.bullet_point_3_icon;
      ImageView bulletPoint3Icon = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoint3Icon == null) {
        break missingId;
      }

      id = R.id.bullet_point_3_text;
      TextView bulletPoint3Text = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoint3Text == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      // primary_action is checked last. A layout missing only this button still passes all eight
      // earlier checks before it fails.
      id = R.id.primary_action;
      Button primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      // Reaching this line proves that all nine lookups succeeded. The root must still be a
      // ConstraintLayout for the cast.
      return new FragmentOnboardingContentLocationBinding((ConstraintLayout) rootView, body,
          bulletPoint1Icon, bulletPoint1Text, bulletPoint2Icon, bulletPoint2Text, bulletPoint3Icon,
          bulletPoint3Text, headline, primaryAction);
    }
    // The message uses the resource name (package:id/entry) rather than the integer ID, so the
    // failure can be traced to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
