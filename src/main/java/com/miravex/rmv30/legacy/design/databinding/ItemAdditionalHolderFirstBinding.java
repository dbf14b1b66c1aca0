/*
 * Binds the item_additional_holder_first layout, whose root is itself the input layout. inflate
 * builds the tree, and bind casts the root and finds its single required edit-text child, failing
 * at once when that child is absent.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.util.views.RMVInputEditText;
import com.miravex.rmv30.util.views.RMVInputLayout;

public final class ItemAdditionalHolderFirstBinding implements ViewBinding {
  @NonNull
  private final RMVInputLayout rootView;

  @NonNull
  public final RMVInputLayout inputLayout;

  @NonNull
  public final RMVInputEditText inputText;

  private ItemAdditionalHolderFirstBinding(@NonNull RMVInputLayout rootView,
      @NonNull RMVInputLayout inputLayout, @NonNull RMVInputEditText inputText) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.inputText = inputText;
  }

  @Override
  @NonNull
  public RMVInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdditionalHolderFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdditionalHolderFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned View is the item root, not the parent; addView
    // attaches it only when requested.
    View root = inflater.inflate(R.layout.item_additional_holder_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdditionalHolderFirstBinding bind(@NonNull View rootView) {
    // The root doubles as inputLayout, so getRoot and the inputLayout field always refer to the
    // same object. The cast throws ClassCastException for any other root type.
    RMVInputLayout inputLayout = (RMVInputLayout) rootView;

    int id = R.id.input_text;
    RMVInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
    if (inputText == null) {
      // Reports the missing view by resource name, that is, the input_text ID, instead of a bare
      // integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemAdditionalHolderFirstBinding((RMVInputLayout) rootView, inputLayout, inputText);
  }
}
