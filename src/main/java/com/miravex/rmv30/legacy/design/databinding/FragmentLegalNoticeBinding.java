/*
 * Gives typed access to the three required children of the fragment_legal_notice layout: a
 * RecyclerView, a MaterialToolbar and a shadow view. inflate creates the layout and passes its
 * root to bind. bind looks each child up by ID and builds the holder only if all three are found.
 * The root is cast to ConstraintLayout only at construction, so a missing child is reported before
 * a wrong root type.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentLegalNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLegalNotice;

  /**
   * Found by R.id.toolbar_legal_notice, not by R.id.toolbar, so a layout that uses the plain
   * toolbar ID fails this lookup.
   */
  @NonNull
  public final MaterialToolbar toolbarLegalNotice;

  @NonNull
  public final View toolbarShadow;

  private FragmentLegalNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLegalNotice, @NonNull MaterialToolbar toolbarLegalNotice,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.rvLegalNotice = rvLegalNotice;
    this.toolbarLegalNotice = toolbarLegalNotice;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and must be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent must only be true with a non-null parent. Attaching is done separately so
    // that inflate returns the root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_legal_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalNoticeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rv_legal_notice;
      RecyclerView rvLegalNotice = ViewBindings.findChildViewById(rootView, id);
      if (rvLegalNotice == null) {
        break missingId;
      }

      id = R.id.toolbar_legal_notice;
      MaterialToolbar toolbarLegalNotice = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLegalNotice == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, after every child lookup has succeeded.
      return new FragmentLegalNoticeBinding((ConstraintLayout) rootView, rvLegalNotice,
          toolbarLegalNotice, toolbarShadow);
    }
    // For example, if rv_legal_notice is found but toolbar_legal_notice is not, id holds
    // R.id.toolbar_legal_notice. The message names it, and toolbar_shadow is not searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
