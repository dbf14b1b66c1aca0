/*
 * Binds the tracking consent onboarding page. It holds the headline, body, an info box, privacy
 * text, and primary and secondary action buttons. inflate loads
 * R.layout.fragment_onboarding_content_tracking and hands the root to bind. bind checks the six
 * children in a fixed order and builds the holder only when all are present. The first missing ID
 * is reported through a NullPointerException.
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

public final class FragmentOnboardingContentTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView infoBox;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final TextView privacy;

  /**
   * Together with primaryAction, this gives the page two buttons. Both are required, and bind
   * fails if either is absent.
   */
  @NonNull
  public final Button secondaryAction;

  private FragmentOnboardingContentTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull TextView headline, @NonNull TextView infoBox,
      @NonNull Button primaryAction, @NonNull TextView privacy, @NonNull Button secondaryAction) {
    this.rootView = rootView;
    this.body = body;
    this.headline = headline;
    this.infoBox = infoBox;
    this.primaryAction = primaryAction;
    this.privacy = privacy;
    this.secondaryAction = secondaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingContentTrackingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is neither sized nor attached by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingContentTrackingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. The explicit addView below then needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_content_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingContentTrackingBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is overwritten before each lookup, so whichever break fires, the throw
    // reports the ID of the view that came back null.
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

      id = R.id.info_box;
      // info_box is bound as a TextView, so the view with that ID must be a TextView or a
      // subclass, or the assignment throws ClassCastException.
      TextView infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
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

      // secondary_action is checked last. If it is the only gap, the five earlier lookups all
      // succeed first.
      id = R.id.secondary_action;
      Button secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. Every argument has already been checked
      // for null.
      return new FragmentOnboardingContentTrackingBinding((ConstraintLayout) rootView, body,
          headline, infoBox, primaryAction, privacy, secondaryAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The concatenated message holds the package:id/entry name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
