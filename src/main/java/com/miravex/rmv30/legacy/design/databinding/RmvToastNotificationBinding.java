/*
 * Holds typed references to the views of the rmv_toast_notification layout so callers reach them
 * without repeated lookups. Both inflate overloads inflate that layout and hand its root to bind.
 * bind checks each required child id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. The root FrameLayout is exposed twice, as getRoot() and
 * as toastNotificationLayout, because bind reuses the root itself for that field instead of
 * looking it up.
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

import com.miravex.rmv30.legacy.design.R;

public final class RmvToastNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final ConstraintLayout toastLayout;

  @NonNull
  public final FrameLayout toastNotificationLayout;

  @NonNull
  public final View toastShadow;

  @NonNull
  public final TextView toastText;

  @NonNull
  public final TextView toastTitle;

  private RmvToastNotificationBinding(@NonNull FrameLayout rootView, @NonNull ImageView toastIcon,
      @NonNull ConstraintLayout toastLayout, @NonNull FrameLayout toastNotificationLayout,
      @NonNull View toastShadow, @NonNull TextView toastText, @NonNull TextView toastTitle) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastLayout = toastLayout;
    this.toastNotificationLayout = toastNotificationLayout;
    this.toastShadow = toastShadow;
    this.toastText = toastText;
    this.toastTitle = toastTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmvToastNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no ViewGroup to derive the root's layout params from,
    // and the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmvToastNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root rather than
    // the parent. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.rmv_toast_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmvToastNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toast_layout;
      ConstraintLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      // No lookup is done here; if the layout root is not a FrameLayout, this cast throws
      // ClassCastException rather than the missing-view exception.
      FrameLayout toastNotificationLayout = (FrameLayout) rootView;

      id = R.id.toast_shadow;
      View toastShadow = ViewBindings.findChildViewById(rootView, id);
      if (toastShadow == null) {
        break missingId;
      }

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      id = R.id.toast_title;
      TextView toastTitle = ViewBindings.findChildViewById(rootView, id);
      if (toastTitle == null) {
        break missingId;
      }

      return new RmvToastNotificationBinding((FrameLayout) rootView, toastIcon, toastLayout,
          toastNotificationLayout, toastShadow, toastText, toastTitle);
    }
    // Reached only through a break. For example, if toast_icon resolves but toast_layout does not,
    // id still holds R.id.toast_layout, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
