/*
 * Binds the views of the fragment_main layout to typed fields, so callers reach the
 * active-bookings view, the navigation container, the host fragment, the bottom bar and its shadow
 * without repeated lookups. The inflate methods create the layout and pass its root to bind. bind
 * either returns a complete binding or throws, naming the first view it could not find. The root
 * must be a CoordinatorLayout.
 */
package com.miravex.rmv30.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.talnolor.rmv.external.RmvActiveBookingsOverviewView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RmvActiveBookingsOverviewView activeBookingsView;

  /**
   * Same object as rootView: bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final LinearLayout navContainer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final View navViewShadow;

  private FragmentMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RmvActiveBookingsOverviewView activeBookingsView,
      @NonNull CoordinatorLayout container, @NonNull LinearLayout navContainer,
      @NonNull FragmentContainerView navHostFragment, @NonNull BottomNavigationView navView,
      @NonNull View navViewShadow) {
    this.rootView = rootView;
    this.activeBookingsView = activeBookingsView;
    this.container = container;
    this.navContainer = navContainer;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.navViewShadow = navViewShadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, so
    // bind always receives the CoordinatorLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null leaves the block early, so views after it
    // are never checked.
    missingId: {
      id = com.miravex.rmv30.legacy.design.R.id.active_bookings_view;
      RmvActiveBookingsOverviewView activeBookingsView = ViewBindings.findChildViewById(rootView, id);
      if (activeBookingsView == null) {
        break missingId;
      }

      // A cast, not a lookup, so it never takes the missing-view path; a root of any other type
      // fails here with ClassCastException instead.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = com.miravex.rmv30.legacy.design.R.id.nav_container;
      LinearLayout navContainer = ViewBindings.findChildViewById(rootView, id);
      if (navContainer == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nav_view_shadow;
      View navViewShadow = ViewBindings.findChildViewById(rootView, id);
      if (navViewShadow == null) {
        break missingId;
      }

      return new FragmentMainBinding((CoordinatorLayout) rootView, activeBookingsView, container,
          navContainer, navHostFragment, navView, navViewShadow);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, for example one ending in id/nav_view when the bottom bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
