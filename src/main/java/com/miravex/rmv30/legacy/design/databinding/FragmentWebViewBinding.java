/*
 * Wraps the fragment_web_view layout so callers reach its views through fields instead of repeated
 * lookups. inflate builds the view tree from the layout and hands its root to bind. bind finds
 * nine required children by ID: the web view, the two navigation buttons, two toolbars and their
 * shadow views, the title text and the loading animation. The constructor is private, so a binding
 * exists only after every one of these views has been found.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.miravex.rmv30.UiModeCareWebView;
import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentWebViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the layout root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBackward;

  @NonNull
  public final MaterialButton buttonForward;

  @NonNull
  public final LottieAnimationView loadingSpinner;

  @NonNull
  public final View toolbarNavigationShadow;

  @NonNull
  public final MaterialToolbar toolbarNavigationWebView;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final MaterialToolbar toolbarWebView;

  @NonNull
  public final TextView tvToolbar;

  @NonNull
  public final UiModeCareWebView webView;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBackward, @NonNull MaterialButton buttonForward,
      @NonNull LottieAnimationView loadingSpinner, @NonNull View toolbarNavigationShadow,
      @NonNull MaterialToolbar toolbarNavigationWebView, @NonNull View toolbarShadow,
      @NonNull MaterialToolbar toolbarWebView, @NonNull TextView tvToolbar,
      @NonNull UiModeCareWebView webView) {
    this.rootView = rootView;
    this.buttonBackward = buttonBackward;
    this.buttonForward = buttonForward;
    this.loadingSpinner = loadingSpinner;
    this.toolbarNavigationShadow = toolbarNavigationShadow;
    this.toolbarNavigationWebView = toolbarNavigationWebView;
    this.toolbarShadow = toolbarShadow;
    this.toolbarWebView = toolbarWebView;
    this.tvToolbar = tvToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent to take layout parameters from, leaving the caller to add the
    // returned root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater would otherwise return the parent rather
    // than the inflated view. Passing parent still gives the root layout parameters from it, and
    // the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and the first null breaks out of this
    // block, so id then holds the first missing ID. For example, if button_backward is found but
    // button_forward is not, the search stops there and the message below names button_forward.
    missingId: {
      id = R.id.button_backward;
      MaterialButton buttonBackward = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackward == null) {
        break missingId;
      }

      id = R.id.button_forward;
      MaterialButton buttonForward = ViewBindings.findChildViewById(rootView, id);
      if (buttonForward == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      LottieAnimationView loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar_navigation_shadow;
      View toolbarNavigationShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavigationShadow == null) {
        break missingId;
      }

      id = R.id.toolbar_navigation_web_view;
      MaterialToolbar toolbarNavigationWebView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavigationWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.toolbar_web_view;
      MaterialToolbar toolbarWebView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWebView == null) {
        break missingId;
      }

      id = R.id.tv_toolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      UiModeCareWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, buttonBackward, buttonForward,
          loadingSpinner, toolbarNavigationShadow, toolbarNavigationWebView, toolbarShadow,
          toolbarWebView, tvToolbar, webView);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the error
    // shows the layout's view ID rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
