/*
 * Wraps the view_cico_slider layout, a ConstraintLayout root whose eight required children become
 * public final fields. These are a track, two dimmer views, a title, and the knob views, which
 * include both a static ImageView icon and a LottieAnimationView icon. Callers either inflate the
 * layout or pass an existing root to bind. bind resolves every id in a fixed order, so a binding
 * object never holds a null view. The first absent id stops the remaining lookups and is reported
 * in a NullPointerException.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.miravex.rmv30.legacy.design.R;

public final class ViewCicoSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dimmerEnd;

  @NonNull
  public final View dimmerStart;

  @NonNull
  public final FrameLayout knob;

  /**
   * Both knob icons are required by bind, so a layout that drops either the animated or the static
   * icon fails when it is bound.
   */
  @NonNull
  public final LottieAnimationView knobAnimatedIcon;

  @NonNull
  public final ConstraintLayout knobContainer;

  @NonNull
  public final ImageView knobIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View track;

  private ViewCicoSliderBinding(@NonNull ConstraintLayout rootView, @NonNull View dimmerEnd,
      @NonNull View dimmerStart, @NonNull FrameLayout knob,
      @NonNull LottieAnimationView knobAnimatedIcon, @NonNull ConstraintLayout knobContainer,
      @NonNull ImageView knobIcon, @NonNull TextView title, @NonNull View track) {
    this.rootView = rootView;
    this.dimmerEnd = dimmerEnd;
    this.dimmerStart = dimmerStart;
    this.knob = knob;
    this.knobAnimatedIcon = knobAnimatedIcon;
    this.knobContainer = knobContainer;
    this.knobIcon = knobIcon;
    this.title = title;
    this.track = track;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCicoSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes get no parent to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCicoSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params during inflation. Attaching is done separately
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_cico_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCicoSliderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dimmer_end;
      View dimmerEnd = ViewBindings.findChildViewById(rootView, id);
      if (dimmerEnd == null) {
        break missingId;
      }

      id = R.id.dimmer_start;
      View dimmerStart = ViewBindings.findChildViewById(rootView, id);
      if (dimmerStart == null) {
        break missingId;
      }

      id = R.id.knob;
      FrameLayout knob = ViewBindings.findChildViewById(rootView, id);
      if (knob == null) {
        break missingId;
      }

      id = R.id.knob_animated_icon;
      LottieAnimationView knobAnimatedIcon = ViewBindings.findChildViewById(rootView, id);
      if (knobAnimatedIcon == null) {
        break missingId;
      }

      id = R.id.knob_container;
      ConstraintLayout knobContainer = ViewBindings.findChildViewById(rootView, id);
      if (knobContainer == null) {
        break missingId;
      }

      id = R.id.knob_icon;
      ImageView knobIcon = ViewBindings.findChildViewById(rootView, id);
      if (knobIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.track;
      View track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here after all eight children were found.
      return new ViewCicoSliderBinding((ConstraintLayout) rootView, dimmerEnd, dimmerStart, knob,
          knobAnimatedIcon, knobContainer, knobIcon, title, track);
    }
    // For example, if every id up to knob_container resolves but knob_icon does not, id holds
    // R.id.knob_icon, title and track go unchecked, and the message ends with knob_icon's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
