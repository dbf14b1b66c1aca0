/*
 * Binds the tickets screen layout: a tab strip, a ViewPager2 and a toolbar area under a
 * FrameLayout root, all found by id in bind and held as final, non-null fields. Both inflate
 * overloads end in bind, which throws on the first missing id instead of returning a partial
 * object.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTicketsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed FrameLayout, not a toolbar class, so callers get only container behaviour from it, even
   * though other layouts bind the same toolbar id as a MaterialToolbar.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final View toolbarShadow;

  /**
   * The pager and tabLayout are held separately and nothing here links them, so any pairing of
   * tabs to pages is left to the caller.
   */
  @NonNull
  public final ViewPager2 viewpager;

  private FragmentTicketsBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout toolbar, @NonNull View toolbarShadow, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false and done by hand next, so parent only supplies layout params and
    // root stays the inflated FrameLayout. Passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tab_layout;
      // Lookups run in the order tab_layout, toolbar, toolbar_shadow, viewpager. The first null
      // leaves the block with id still naming that view.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException after all
      // four children were found.
      return new FragmentTicketsBinding((FrameLayout) rootView, tabLayout, toolbar, toolbarShadow,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
