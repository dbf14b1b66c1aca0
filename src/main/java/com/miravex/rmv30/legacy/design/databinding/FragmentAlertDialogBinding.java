/*
 * Gives typed access to the fragment_alert_dialog layout: a ConstraintLayout root holding two
 * LinearLayout containers, a close button, a NestedScrollView, an image and two text views.
 * Callers either inflate it, which creates the tree and then binds it, or pass an existing root to
 * bind directly. bind resolves the seven children in a fixed order and builds the object only when
 * all are present, so the public fields are always filled. Otherwise it throws a
 * NullPointerException carrying the resource name of the id it could not find.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentAlertDialogBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with the narrower ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final NestedScrollView dialogContent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private FragmentAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull MaterialButton btnClose,
      @NonNull NestedScrollView dialogContent, @NonNull ImageView image,
      @NonNull LinearLayout inputContainer, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.btnClose = btnClose;
    this.dialogContent = dialogContent;
    this.image = image;
    this.inputContainer = inputContainer;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, leaving the root
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. When attachToParent is true, the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out with that id.
    int id;
    missingId: {
      id = R.id.action_container;
      // findChildViewById walks only the root's descendants and yields null when nothing matches;
      // this check turns that null into a break.
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.btn_close;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      NestedScrollView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven lookups passed by this point. The root is cast to ConstraintLayout, which fails
      // with ClassCastException for any other view type.
      return new FragmentAlertDialogBinding((ConstraintLayout) rootView, actionContainer, btnClose,
          dialogContent, image, inputContainer, text, title);
    }
    // Only the break paths reach here. For example, if title is the one view absent, id was last
    // set to R.id.title, and the message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
