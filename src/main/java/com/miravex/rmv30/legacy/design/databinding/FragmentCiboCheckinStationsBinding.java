/*
 * Inflates the fragment_cibo_checkin_stations layout and holds non-null, typed references to its
 * ConstraintLayout root and six views under it. inflate builds the tree, and bind finds each
 * required id under the root in a fixed order. The private constructor only stores what bind
 * found.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentCiboCheckinStationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewCiboCheckinStations;

  @NonNull
  public final Button saveSelectedStation;

  @NonNull
  public final FrameLayout selectStationContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView tvToolbar;

  private FragmentCiboCheckinStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewCiboCheckinStations, @NonNull Button saveSelectedStation,
      @NonNull FrameLayout selectStationContainer, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow, @NonNull TextView tvToolbar) {
    this.rootView = rootView;
    this.recyclerViewCiboCheckinStations = recyclerViewCiboCheckinStations;
    this.saveSelectedStation = saveSelectedStation;
    this.selectStationContainer = selectStationContainer;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboCheckinStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since parent.addView runs on it. Otherwise
   * the parent only supplies layout params for the root.
   */
  @NonNull
  public static FragmentCiboCheckinStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cibo_checkin_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboCheckinStationsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.recycler_view_cibo_checkin_stations;
      RecyclerView recyclerViewCiboCheckinStations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCiboCheckinStations == null) {
        break missingId;
      }

      id = R.id.save_selected_station;
      Button saveSelectedStation = ViewBindings.findChildViewById(rootView, id);
      if (saveSelectedStation == null) {
        break missingId;
      }

      id = R.id.select_station_container;
      FrameLayout selectStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectStationContainer == null) {
        break missingId;
      }

      // R.id.toolbar is one constant shared with the customer care and deactivate layouts. The
      // search is confined to this rootView, so it finds only this layout's toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      // Typed as plain View, so a view of any class with id toolbar_shadow satisfies this lookup.
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.tv_toolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      // Unlike the check-in binding, the root is cast only here, after all six lookups. A root
      // that is not a ConstraintLayout therefore fails with ClassCastException only when every id
      // was found.
      return new FragmentCiboCheckinStationsBinding((ConstraintLayout) rootView,
          recyclerViewCiboCheckinStations, saveSelectedStation, selectStationContainer, toolbar,
          toolbarShadow, tvToolbar);
    }
    // Example: with select_station_container absent, the first two lookups succeed and id stays
    // R.id.select_station_container. The NullPointerException message carries that resource name,
    // and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
