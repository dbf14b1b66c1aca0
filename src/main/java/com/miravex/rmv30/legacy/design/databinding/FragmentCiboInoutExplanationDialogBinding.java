/*
 * Gives typed access to nine views of a layout whose root is a ConstraintLayout. They are a close
 * ImageButton, a TabLayout, a TextView, a nested ConstraintLayout, next and previous ImageButtons,
 * a MaterialToolbar, a ViewPager2 and the FrameLayout holding it. inflate produces the view tree
 * and bind resolves every field from it. bind either returns a complete binding or throws a
 * NullPointerException that names the first ID absent from the tree. The fields are final and
 * public, so callers wire listeners and adapters directly onto them once the binding exists.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCiboInoutExplanationDialogBinding implements ViewBinding {
  /**
   * The view passed to bind, held as ConstraintLayout because bind casts it so. getRoot exposes it
   * with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ciboExplanationButtonClose;

  @NonNull
  public final TabLayout ciboExplanationIndicator;

  @NonNull
  public final TextView ciboExplanationNavigationEndButton;

  /**
   * A second ConstraintLayout, distinct from the root. bind finds it with findChildViewById, which
   * searches below rootView, so the root itself is never returned for this ID.
   */
  @NonNull
  public final ConstraintLayout ciboExplanationNavigationLayout;

  @NonNull
  public final ImageButton ciboExplanationNextPage;

  @NonNull
  public final ImageButton ciboExplanationPreviousPage;

  @NonNull
  public final MaterialToolbar ciboExplanationToolbar;

  /**
   * The ViewPager2 and its FrameLayout container are separate required views. A layout with the
   * pager but without the container still fails in bind.
   */
  @NonNull
  public final ViewPager2 ciboExplanationViewpager;

  @NonNull
  public final FrameLayout viewpagerContainer;

  /**
   * Private: instances come only from bind, after all nine views are known to be non-null.
   */
  private FragmentCiboInoutExplanationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ciboExplanationButtonClose,
      @NonNull TabLayout ciboExplanationIndicator,
      @NonNull TextView ciboExplanationNavigationEndButton,
      @NonNull ConstraintLayout ciboExplanationNavigationLayout,
      @NonNull ImageButton ciboExplanationNextPage,
      @NonNull ImageButton ciboExplanationPreviousPage,
      @NonNull MaterialToolbar ciboExplanationToolbar,
      @NonNull ViewPager2 ciboExplanationViewpager, @NonNull FrameLayout viewpagerContainer) {
    this.rootView = rootView;
    this.ciboExplanationButtonClose = ciboExplanationButtonClose;
    this.ciboExplanationIndicator = ciboExplanationIndicator;
    this.ciboExplanationNavigationEndButton = ciboExplanationNavigationEndButton;
    this.ciboExplanationNavigationLayout = ciboExplanationNavigationLayout;
    this.ciboExplanationNextPage = ciboExplanationNextPage;
    this.ciboExplanationPreviousPage = ciboExplanationPreviousPage;
    this.ciboExplanationToolbar = ciboExplanationToolbar;
    this.ciboExplanationViewpager = ciboExplanationViewpager;
    this.viewpagerContainer = viewpagerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboInoutExplanationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching. The root then has no
    // layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboInoutExplanationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is this layout's root and bind
    // searches the right tree. With attachToRoot true, inflate would hand back the parent instead.
    // The parent argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_cibo_inout_explanation_dialog, parent, false);
    // Attaching is done by hand after inflating. This requires a non-null parent whenever
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboInoutExplanationDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // The labelled block lets any of the nine checks jump straight to the error path with id set
    // to the failing lookup. The order below decides which ID is reported when several are
    // missing. For example, if both the indicator and the viewpager are absent, the indicator is
    // named because it is checked second and the viewpager eighth.
    missingId: {
      id = R.id.cibo_explanation_button_close;
      ImageButton ciboExplanationButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationButtonClose == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_indicator;
      TabLayout ciboExplanationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationIndicator == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_navigation_end_button;
      TextView ciboExplanationNavigationEndButton = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationNavigationEndButton == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_navigation_layout;
      ConstraintLayout ciboExplanationNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationNavigationLayout == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_next_page;
      ImageButton ciboExplanationNextPage = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationNextPage == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_previous_page;
      ImageButton ciboExplanationPreviousPage = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationPreviousPage == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_toolbar;
      MaterialToolbar ciboExplanationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationToolbar == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_viewpager;
      ViewPager2 ciboExplanationViewpager = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationViewpager == null) {
        break missingId;
      }

      id = R.id.viewpager_container;
      FrameLayout viewpagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerContainer == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeed. The ConstraintLayout cast throws
      // ClassCastException for a root of any other type.
      return new FragmentCiboInoutExplanationDialogBinding((ConstraintLayout) rootView,
          ciboExplanationButtonClose, ciboExplanationIndicator, ciboExplanationNavigationEndButton,
          ciboExplanationNavigationLayout, ciboExplanationNextPage, ciboExplanationPreviousPage,
          ciboExplanationToolbar, ciboExplanationViewpager, viewpagerContainer);
    }
    // getResourceName returns the package:id/entry form, so the message reads as the prefix
    // followed by a name ending in, for example, ":id/cibo_explanation_viewpager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
