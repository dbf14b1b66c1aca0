/*
 * Binds the network_map_item layout: a ConstraintLayout root with three ImageViews, a ProgressBar
 * and four TextViews, each found by id. inflate builds the tree without attaching it, adds it to
 * parent only when asked, and always passes it to bind. bind performs eight ordered lookups and
 * only constructs the holder when all succeed, so none of the eight public fields is ever null;
 * otherwise it throws a NullPointerException naming the first missing id. The class stores views
 * only and sets no content on them.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class NetworkMapItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field below is assigned once by the private constructor and never changed, so a
   * binding keeps pointing at the views of the tree it was created for.
   */
  @NonNull
  public final ImageView dimmer;

  @NonNull
  public final ImageView imageViewNetworkMap;

  @NonNull
  public final ImageView imageViewNetworkMapDownload;

  @NonNull
  public final ProgressBar progressBarNetworkMap;

  @NonNull
  public final TextView tvNetworkMapDate;

  @NonNull
  public final TextView tvNetworkMapDesc;

  @NonNull
  public final TextView tvNetworkMapItemTitle;

  @NonNull
  public final TextView tvNetworkMapSize;

  private NetworkMapItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dimmer,
      @NonNull ImageView imageViewNetworkMap, @NonNull ImageView imageViewNetworkMapDownload,
      @NonNull ProgressBar progressBarNetworkMap, @NonNull TextView tvNetworkMapDate,
      @NonNull TextView tvNetworkMapDesc, @NonNull TextView tvNetworkMapItemTitle,
      @NonNull TextView tvNetworkMapSize) {
    this.rootView = rootView;
    this.dimmer = dimmer;
    this.imageViewNetworkMap = imageViewNetworkMap;
    this.imageViewNetworkMapDownload = imageViewNetworkMapDownload;
    this.progressBarNetworkMap = progressBarNetworkMap;
    this.tvNetworkMapDate = tvNetworkMapDate;
    this.tvNetworkMapDesc = tvNetworkMapDesc;
    this.tvNetworkMapItemTitle = tvNetworkMapItemTitle;
    this.tvNetworkMapSize = tvNetworkMapSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters because attachToRoot is false; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.network_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkMapItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // The lookup order matches the field order; if, for example, tv_network_map_date and
    // tv_network_map_size are both absent, the block exits at the fifth lookup with id set to
    // R.id.tv_network_map_date, and tv_network_map_size is never checked.
    missingId: {
      id = R.id.dimmer;
      ImageView dimmer = ViewBindings.findChildViewById(rootView, id);
      if (dimmer == null) {
        break missingId;
      }

      id = R.id.imageView_network_map;
      ImageView imageViewNetworkMap = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNetworkMap == null) {
        break missingId;
      }

      id = R.id.imageView_network_map_download;
      ImageView imageViewNetworkMapDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNetworkMapDownload == null) {
        break missingId;
      }

      id = R.id.progress_bar_network_map;
      // The lookup result is typed by the assignment, so a view with this id that is not a
      // ProgressBar throws ClassCastException rather than reaching the null check.
      ProgressBar progressBarNetworkMap = ViewBindings.findChildViewById(rootView, id);
      if (progressBarNetworkMap == null) {
        break missingId;
      }

      id = R.id.tv_network_map_date;
      TextView tvNetworkMapDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkMapDate == null) {
        break missingId;
      }

      id = R.id.tv_network_map_desc;
      TextView tvNetworkMapDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkMapDesc == null) {
        break missingId;
      }

      id = R.id.tv_network_map_item_title;
      TextView tvNetworkMapItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkMapItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_network_map_size;
      TextView tvNetworkMapSize = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkMapSize == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root must also be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new NetworkMapItemBinding((ConstraintLayout) rootView, dimmer, imageViewNetworkMap,
          imageViewNetworkMapDownload, progressBarNetworkMap, tvNetworkMapDate, tvNetworkMapDesc,
          tvNetworkMapItemTitle, tvNetworkMapSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
