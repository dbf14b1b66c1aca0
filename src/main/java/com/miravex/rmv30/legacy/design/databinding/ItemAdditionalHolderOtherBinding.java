/*
 * Binds the item_additional_holder_other layout: a ConstraintLayout holding an input layout, its
 * edit text and a remove button. inflate creates the tree, and bind resolves all three children
 * before the private constructor stores them.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.util.views.RMVInputEditText;
import com.miravex.rmv30.util.views.RMVInputLayout;
import com.google.android.material.button.MaterialButton;

public final class ItemAdditionalHolderOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RMVInputLayout inputLayout;

  @NonNull
  public final RMVInputEditText inputText;

  @NonNull
  public final MaterialButton remove;

  private ItemAdditionalHolderOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull RMVInputLayout inputLayout, @NonNull RMVInputEditText inputText,
      @NonNull MaterialButton remove) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.inputText = inputText;
    this.remove = remove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdditionalHolderOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdditionalHolderOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root, not the parent, reaches bind; parent only
    // supplies layout parameters unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_additional_holder_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdditionalHolderOtherBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and the block is left on the first null. The reported ID is
    // therefore the first absent one in the order input_layout, input_text, remove; a layout
    // missing only remove reports remove.
    missingId: {
      id = R.id.input_layout;
      RMVInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input_text;
      RMVInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.remove;
      MaterialButton remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemAdditionalHolderOtherBinding((ConstraintLayout) rootView, inputLayout,
          inputText, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
