/*
 * Binds the dialog layout: a close MaterialButton, a NestedScrollView for content and a ViewStub,
 * all required children of a ConstraintLayout root. inflate builds the tree and passes it to bind.
 * bind collects the three views in order and throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentRmvDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final NestedScrollView dialogContent;

  /**
   * Holds the ViewStub object itself. ViewStub.inflate() replaces the stub in the hierarchy and
   * returns the new view, while this field keeps pointing at the stub.
   */
  @NonNull
  public final ViewStub dialogContentStub;

  private FragmentRmvDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull NestedScrollView dialogContent,
      @NonNull ViewStub dialogContentStub) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dialogContent = dialogContent;
    this.dialogContentStub = dialogContentStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRmvDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root's layout_ attributes are ignored until the view is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRmvDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view here only when asked; a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_rmv_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRmvDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      // The lookup's generic result is cast at this assignment; a view with this ID that is not a
      // MaterialButton throws ClassCastException.
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      NestedScrollView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_content_stub;
      ViewStub dialogContentStub = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentStub == null) {
        break missingId;
      }

      return new FragmentRmvDialogBinding((ConstraintLayout) rootView, btnClose, dialogContent,
          dialogContentStub);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
