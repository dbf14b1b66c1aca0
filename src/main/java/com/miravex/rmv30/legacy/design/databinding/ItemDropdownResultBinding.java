/*
 * Binds the item_dropdown_result layout, whose root is itself the item TextView. The binding
 * therefore exposes the same view twice, through getRoot and through tvItem.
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

public final class ItemDropdownResultBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItem;

  private ItemDropdownResultBinding(@NonNull TextView rootView, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the TextView itself; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_dropdown_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownResultBinding bind(@NonNull View rootView) {
    // An explicit check, since @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: tvItem is the root, so a non-TextView root throws
    // ClassCastException here.
    TextView tvItem = (TextView) rootView;

    return new ItemDropdownResultBinding((TextView) rootView, tvItem);
  }
}
