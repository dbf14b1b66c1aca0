/*
 * Wraps the layout_user_group layout, whose root is a single TextView with no children bound.
 * inflate creates it unattached, optionally adds it to parent, and hands it to bind.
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

public final class LayoutUserGroupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Only bind calls this, after its null check.
   */
  private LayoutUserGroupBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException; getRoot returns the same view typed
    // as TextView, so callers can set text on it directly.
    return new LayoutUserGroupBinding((TextView) rootView);
  }
}
