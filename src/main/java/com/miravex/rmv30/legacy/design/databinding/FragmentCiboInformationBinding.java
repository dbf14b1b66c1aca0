/*
 * Gives typed access to six views inside a layout whose root is a ConstraintLayout: an ImageView,
 * a TextView, a nested ConstraintLayout, a RecyclerView, a MaterialToolbar and a plain View.
 * Callers either inflate the layout or hand an existing view to bind. Both paths end in a single
 * pass that fills every field or throws, naming the first ID it could not find.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentCiboInformationBinding implements ViewBinding {
  /**
   * The root is never looked up by ID. It is the view passed to bind, cast to ConstraintLayout
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deactivateCiboImgIcon;

  @NonNull
  public final TextView deactivateCiboTextTitle;

  /**
   * A ConstraintLayout nested below the root, separate from it. It is found through the child
   * lookup in bind, not taken from rootView.
   */
  @NonNull
  public final ConstraintLayout deactivateCiboView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  private FragmentCiboInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deactivateCiboImgIcon, @NonNull TextView deactivateCiboTextTitle,
      @NonNull ConstraintLayout deactivateCiboView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.deactivateCiboImgIcon = deactivateCiboImgIcon;
    this.deactivateCiboTextTitle = deactivateCiboTextTitle;
    this.deactivateCiboView = deactivateCiboView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: the root is created without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in every case, so the view handed to bind is this layout's own root and
    // not the parent. When attachToParent is true, the view is added by hand afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_cibo_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboInformationBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Each check breaks out at the first null, so the exception names only the earliest missing
    // view in this order. Views later in the order are not examined.
    missingId: {
      id = R.id.deactivate_cibo_img_icon;
      ImageView deactivateCiboImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (deactivateCiboImgIcon == null) {
        break missingId;
      }

      id = R.id.deactivate_cibo_text_title;
      TextView deactivateCiboTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (deactivateCiboTextTitle == null) {
        break missingId;
      }

      id = R.id.deactivate_cibo_view;
      ConstraintLayout deactivateCiboView = ViewBindings.findChildViewById(rootView, id);
      if (deactivateCiboView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null. The cast throws ClassCastException if
      // the bound root is not a ConstraintLayout.
      return new FragmentCiboInformationBinding((ConstraintLayout) rootView,
          deactivateCiboImgIcon, deactivateCiboTextTitle, deactivateCiboView, recyclerView, toolbar,
          toolbarShadow);
    }
    // Turns the failing integer ID into its full resource name, for example one ending in
    // ":id/toolbar_shadow", so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
