/*
 * Binds a dialog layout with a NestedScrollView for content and a ViewStub under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds both views in
 * order or throws a NullPointerException naming the first ID it could not find.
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

public final class FragmentRmvSimpleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView dialogContent;

  /**
   * Keeps the stub object; ViewStub.inflate() swaps it out of the hierarchy for the inflated view
   * but does not change this field.
   */
  @NonNull
  public final ViewStub dialogContentStub;

  private FragmentRmvSimpleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView dialogContent, @NonNull ViewStub dialogContentStub) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogContentStub = dialogContentStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRmvSimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRmvSimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rmv_simple_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRmvSimpleDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_content;
      NestedScrollView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_content_stub;
      // Both lookups share id, so if dialog_content is found but this stub is not, the message
      // names dialog_content_stub.
      ViewStub dialogContentStub = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentStub == null) {
        break missingId;
      }

      return new FragmentRmvSimpleDialogBinding((ConstraintLayout) rootView, dialogContent,
          dialogContentStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
