/*
 * Binds the on-site layout: two MaterialButtons, header and info text views, an image, and a
 * toolbar with its title, all under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind looks up the seven IDs in a fixed order and either returns a fully populated instance or
 * throws a NullPointerException naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentRmvOnSiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAllPartners;

  @NonNull
  public final MaterialButton btnChooseRegion;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView infoBox;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances only come from bind, which keeps every field non-null.
   */
  private FragmentRmvOnSiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAllPartners, @NonNull MaterialButton btnChooseRegion,
      @NonNull TextView header, @NonNull ImageView image, @NonNull TextView infoBox,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnAllPartners = btnAllPartners;
    this.btnChooseRegion = btnChooseRegion;
    this.header = header;
    this.image = image;
    this.infoBox = infoBox;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRmvOnSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root gets no layout params from a container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRmvOnSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added here only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rmv_on_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRmvOnSiteBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so the error after the block names exactly the view
    // that stopped binding.
    int id;
    missingId: {
      id = R.id.btn_all_partners;
      // The search covers rootView's descendants but not rootView itself; the result is cast to
      // MaterialButton here, so a wrong view type throws ClassCastException.
      MaterialButton btnAllPartners = ViewBindings.findChildViewById(rootView, id);
      if (btnAllPartners == null) {
        break missingId;
      }

      id = R.id.btn_choose_region;
      MaterialButton btnChooseRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseRegion == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info_box;
      TextView infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentRmvOnSiteBinding((ConstraintLayout) rootView, btnAllPartners,
          btnChooseRegion, header, image, infoBox, toolbar, toolbarTitle);
    }
    // Example: if every view except toolbar_title is found, id is R.id.toolbar_title, the last
    // lookup, and the message ends in id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
