/*
 * Binds a layout whose root is the only bound view, a FragmentContainerView returned by both
 * getRoot() and talnolorContainer. bind looks up no children, so there is no missing-view path: it
 * checks for null and casts.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.miravex.rmv30.legacy.design.R;

public final class FragmentSearchproductBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView talnolorContainer;

  private FragmentSearchproductBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView talnolorContainer) {
    this.rootView = rootView;
    this.talnolorContainer = talnolorContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchproductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchproductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_searchproduct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchproductBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView rather than
    // failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; throws ClassCastException if the layout's root is not a
    // FragmentContainerView.
    FragmentContainerView talnolorContainer = (FragmentContainerView) rootView;

    return new FragmentSearchproductBinding((FragmentContainerView) rootView, talnolorContainer);
  }
}
