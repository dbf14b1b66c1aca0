/*
 * View binding for the fragment_web_view layout, giving typed references to the web view, both
 * toolbars, the back and forward buttons, the Lottie loading spinner and the two shadow views.
 * inflate() builds the view tree and bind() looks up each required child by ID. The binding is
 * constructed only when all nine children are found; otherwise an exception names the first
 * missing ID. bind() casts the root, so the layout's root element must be a ConstraintLayout.
 */
package com.miravex.rmv30.feature.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.miravex.rmv30.UiModeCareWebView;
import com.miravex.rmv30.feature.webview.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentWebViewBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the view passed to bind() itself, not a child lookup.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton buttonBackward;

  public final MaterialButton buttonForward;

  public final LottieAnimationView loadingSpinner;

  public final View toolbarNavigationShadow;

  public final MaterialToolbar toolbarNavigationWebView;

  public final View toolbarShadow;

  public final MaterialToolbar toolbarWebView;

  public final TextView tvToolbar;

  public final UiModeCareWebView webView;

  private FragmentWebViewBinding(ConstraintLayout rootView,
      MaterialButton buttonBackward, MaterialButton buttonForward,
      LottieAnimationView loadingSpinner, View toolbarNavigationShadow,
      MaterialToolbar toolbarNavigationWebView, View toolbarShadow,
      MaterialToolbar toolbarWebView, TextView tvToolbar,
      UiModeCareWebView webView) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWebViewBinding inflate(LayoutInflater inflater) {
    // With a null parent the layout is inflated standalone, and the caller must attach getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  public static FragmentWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and the view is added manually below, so bind() receives the
    // inflated root rather than the parent. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWebViewBinding bind(View rootView) {
    // Holds the resource ID of the lookup in progress, so after any break it identifies the
    // missing view for the error message.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the exception. Lookups run in field order, so the first missing child is the one
    // reported.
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

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, buttonBackward, buttonForward,
          loadingSpinner, toolbarNavigationShadow, toolbarNavigationWebView, toolbarShadow,
          toolbarWebView, tvToolbar, webView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing web view
    // gives a message ending in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
