/*
 * Binds the rmv_snackbar_notification layout: a FrameLayout root containing a btn_action
 * MaterialButton, a snackbar_layout ConstraintLayout, a snackbar_shadow View and a snackbar_title
 * TextView. inflate builds the tree unattached, optionally adds it to parent, and always ends in
 * bind, which resolves the four children by id in order and either constructs the holder or throws
 * naming the first missing id.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.button.MaterialButton;

public final class RmvSnackbarNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ConstraintLayout snackbarLayout;

  /**
   * Not a child: bind fills this with the root FrameLayout, so it and getRoot return the same
   * object.
   */
  @NonNull
  public final FrameLayout snackbarNotificationLayout;

  /**
   * Typed as plain View, so any view class carrying the snackbar_shadow id satisfies the lookup.
   */
  @NonNull
  public final View snackbarShadow;

  @NonNull
  public final TextView snackbarTitle;

  private RmvSnackbarNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull ConstraintLayout snackbarLayout,
      @NonNull FrameLayout snackbarNotificationLayout, @NonNull View snackbarShadow,
      @NonNull TextView snackbarTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.snackbarLayout = snackbarLayout;
    this.snackbarNotificationLayout = snackbarNotificationLayout;
    this.snackbarShadow = snackbarShadow;
    this.snackbarTitle = snackbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmvSnackbarNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmvSnackbarNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rmv_snackbar_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmvSnackbarNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_action;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.snackbar_layout;
      ConstraintLayout snackbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackbarLayout == null) {
        break missingId;
      }

      // Taking the root as snackbarNotificationLayout needs no lookup, so id is left unchanged;
      // the next step sets it again before any further break.
      FrameLayout snackbarNotificationLayout = (FrameLayout) rootView;

      // If both snackbar_layout and snackbar_shadow were absent, the block would already have
      // exited at snackbar_layout, so the message names only that one.
      id = R.id.snackbar_shadow;
      View snackbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (snackbarShadow == null) {
        break missingId;
      }

      id = R.id.snackbar_title;
      TextView snackbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (snackbarTitle == null) {
        break missingId;
      }

      return new RmvSnackbarNotificationBinding((FrameLayout) rootView, btnAction, snackbarLayout,
          snackbarNotificationLayout, snackbarShadow, snackbarTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
