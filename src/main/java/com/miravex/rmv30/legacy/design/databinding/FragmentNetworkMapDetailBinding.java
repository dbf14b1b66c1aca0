/*
 * Binds the fragment_network_map_detail layout to a PhotoView, a toolbar and a title TextView.
 * inflate produces the tree, and bind resolves the three ids under a FrameLayout root, throwing on
 * the first one absent. Otherwise the private constructor stores them, and getRoot returns the
 * root.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentNetworkMapDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * PhotoView is an ImageView that handles pinch zoom and panning itself; this class only locates
   * it and sets no image.
   */
  @NonNull
  public final PhotoView imageViewNetworkMapsDetail;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentNetworkMapDetailBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView imageViewNetworkMapsDetail, @NonNull MaterialToolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.imageViewNetworkMapsDetail = imageViewNetworkMapsDetail;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView below throws.
    View root = inflater.inflate(R.layout.fragment_network_map_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkMapDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Checked first, so if this view and toolbar_title are both absent, only
      // image_view_network_maps_detail is reported.
      id = R.id.image_view_network_maps_detail;
      PhotoView imageViewNetworkMapsDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNetworkMapsDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      // toolbarTitle is searched for under the root just like the toolbar; bind does not check
      // whether it sits inside the toolbar.
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentNetworkMapDetailBinding((FrameLayout) rootView, imageViewNetworkMapsDetail,
          toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
