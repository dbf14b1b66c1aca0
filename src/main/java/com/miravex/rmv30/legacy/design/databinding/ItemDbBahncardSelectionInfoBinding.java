/*
 * Binds the item_db_bahncard_selection_info layout. Its root is a single TextView with no children
 * to look up, so bind only checks and casts its argument, and the binding holds nothing but that
 * root.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravex.rmv30.legacy.design.R;

public final class ItemDbBahncardSelectionInfoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDbBahncardSelectionInfoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDbBahncardSelectionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDbBahncardSelectionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches afterwards, because inflate with true would return the parent
    // instead of this TextView. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_db_bahncard_selection_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDbBahncardSelectionInfoBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check fails early and names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    return new ItemDbBahncardSelectionInfoBinding((TextView) rootView);
  }
}
