/*
 * Gives typed access to the children of the fragment_loading_spinner layout: a Lottie animation
 * view, a LinearLayout and a title text. Unlike most bindings here, the root is a FrameLayout.
 * inflate creates the layout and passes its root to bind. bind looks up the three children by ID,
 * builds the holder only if all are present, and otherwise throws a NullPointerException naming
 * the first missing ID.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.miravex.rmv30.legacy.design.R;

public final class FragmentLoadingSpinnerBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns FrameLayout and bind casts to it. A root of any other
   * class throws ClassCastException once every lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final TextView title;

  private FragmentLoadingSpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout dialogContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.dialogContent = dialogContent;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that the inflated root, not the parent, is passed to bind. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_loading_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingSpinnerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentLoadingSpinnerBinding((FrameLayout) rootView, animationView, dialogContent,
          title);
    }
    // For example, if animationView is found but dialog_content is not, id holds
    // R.id.dialog_content and the message names it. title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
