/*
 * Binds R.layout.fragment_my_ticket_control_view, giving typed access to its toolbar, toolbar
 * shadow, upcount badge and bar, and a UiModeCareWebView. The inflate overloads build the tree and
 * forward it to bind, which resolves the five ids in turn and builds the holder only when each is
 * present; otherwise it reports the first absent id. The references are final and set once, so the
 * holder stays tied to the one view tree it was bound to.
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

import com.miravex.rmv30.UiModeCareWebView;
import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentMyTicketControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView upcountBadge;

  @NonNull
  public final View upcountBar;

  @NonNull
  public final UiModeCareWebView webView;

  private FragmentMyTicketControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow,
      @NonNull TextView upcountBadge, @NonNull View upcountBar,
      @NonNull UiModeCareWebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.upcountBadge = upcountBadge;
    this.upcountBar = upcountBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTicketControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTicketControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params while
    // returning the root itself. addView then attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_my_ticket_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTicketControlViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.upcount_badge;
      TextView upcountBadge = ViewBindings.findChildViewById(rootView, id);
      if (upcountBadge == null) {
        break missingId;
      }

      id = R.id.upcount_bar;
      View upcountBar = ViewBindings.findChildViewById(rootView, id);
      if (upcountBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The web view is looked up last, so it is reported as missing only when the four views
      // before it are present. A view of another class under web_view fails here with a
      // ClassCastException instead.
      UiModeCareWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentMyTicketControlViewBinding((ConstraintLayout) rootView, toolbar,
          toolbarShadow, upcountBadge, upcountBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
