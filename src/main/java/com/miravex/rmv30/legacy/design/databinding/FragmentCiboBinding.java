/*
 * Wraps the view tree of the fragment_cibo layout, whose root is a ConstraintLayout, and keeps
 * each required child in a final field. Both inflate overloads end in bind. bind looks up each id
 * in order, throws a NullPointerException naming the first one missing, and otherwise builds the
 * instance through the private constructor.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.cibo.views.CicoSlider;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

// @formatter:off
public final class FragmentCiboBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so a layout with
   * another root class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOpenSettings;

  @NonNull
  public final MaterialButton ciboContinueActiveJourneyBtn;

  @NonNull
  public final MaterialButton ciboEndActiveJourneySecondaryButton;

  @NonNull
  public final NestedScrollView ciboScrollView;

  @NonNull
  public final CicoSlider cicoSlider;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as plain View, so a view of any class carrying this id passes the lookup; toolbarShadow
   * is held the same way.
   */
  @NonNull
  public final View dropShadow;

  /**
   * This binding only finds the container; it adds and manages no fragment inside it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FrameLayout scrollViewContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private and reached only from bind after every view was found, so no argument is null here.
   */
  private FragmentCiboBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOpenSettings, @NonNull MaterialButton ciboContinueActiveJourneyBtn,
      @NonNull MaterialButton ciboEndActiveJourneySecondaryButton,
      @NonNull NestedScrollView ciboScrollView, @NonNull CicoSlider cicoSlider,
      @NonNull LinearLayout contentLayout, @NonNull View dropShadow,
      @NonNull FragmentContainerView fragmentContainer, @NonNull FrameLayout scrollViewContainer,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnOpenSettings = btnOpenSettings;
    this.ciboContinueActiveJourneyBtn = ciboContinueActiveJourneyBtn;
    this.ciboEndActiveJourneySecondaryButton = ciboEndActiveJourneySecondaryButton;
    this.ciboScrollView = ciboScrollView;
    this.cicoSlider = cicoSlider;
    this.contentLayout = contentLayout;
    this.dropShadow = dropShadow;
    this.fragmentContainer = fragmentContainer;
    this.scrollViewContainer = scrollViewContainer;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. Attaching, when
    // asked, happens by hand, and a true attachToParent with a null parent fails at addView before
    // bind runs.
    View root = inflater.inflate(R.layout.fragment_cibo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    // For example, with only toolbar absent, the nine earlier lookups succeed, then id holds
    // R.id.toolbar when the break leaves the block, and toolbar_shadow and toolbar_title are never
    // looked up.
    missingId: {
      id = R.id.btn_open_settings;
      MaterialButton btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.cibo_continue_active_journey_btn;
      MaterialButton ciboContinueActiveJourneyBtn = ViewBindings.findChildViewById(rootView, id);
      if (ciboContinueActiveJourneyBtn == null) {
        break missingId;
      }

      id = R.id.cibo_end_active_journey_secondary_button;
      MaterialButton ciboEndActiveJourneySecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (ciboEndActiveJourneySecondaryButton == null) {
        break missingId;
      }

      id = R.id.cibo_scroll_view;
      NestedScrollView ciboScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ciboScrollView == null) {
        break missingId;
      }

      id = R.id.cico_slider;
      // A view with this id that is not a CicoSlider fails at this typed assignment with
      // ClassCastException, not with the missing-view error.
      CicoSlider cicoSlider = ViewBindings.findChildViewById(rootView, id);
      if (cicoSlider == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.drop_shadow;
      View dropShadow = ViewBindings.findChildViewById(rootView, id);
      if (dropShadow == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      FrameLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. No child here is wrapped in a nested binding,
      // so every argument is a found view or the cast root.
      return new FragmentCiboBinding((ConstraintLayout) rootView, btnOpenSettings,
          ciboContinueActiveJourneyBtn, ciboEndActiveJourneySecondaryButton, ciboScrollView,
          cicoSlider, contentLayout, dropShadow, fragmentContainer, scrollViewContainer, toolbar,
          toolbarShadow, toolbarTitle);
    }
    // Converts the numeric id to its resource name, so in the case above the message ends in a
    // name ending with id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
// @formatter:on
