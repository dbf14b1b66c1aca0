/*
 * Binds the shared onboarding frame, a FrameLayout root that holds a ViewStub for page content, an
 * illustration, an RMVOnboardingProgressBar, a NestedScrollView and a top shadow. inflate loads
 * R.layout.fragment_onboarding_frame and delegates to bind. bind requires all five children and
 * throws a NullPointerException naming the first one it cannot find. The stub is stored as a
 * field, so callers can inflate the page content into the frame later.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.views.RMVOnboardingProgressBar;

public final class FragmentOnboardingFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * frameContentStub is the placeholder for page content. Inflating a ViewStub replaces it in the
   * hierarchy, so this reference then points to a view that is no longer in the tree.
   */
  @NonNull
  public final ViewStub frameContentStub;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final RMVOnboardingProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View topShadow;

  private FragmentOnboardingFrameBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub frameContentStub, @NonNull ImageView illustration,
      @NonNull RMVOnboardingProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull View topShadow) {
    this.rootView = rootView;
    this.frameContentStub = frameContentStub;
    this.illustration = illustration;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the detached form, with no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.fragment_onboarding_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFrameBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block carries the last assigned id to the throw. If progress_bar is
    // missing, the message names it, and scroll_view and top_shadow are not checked.
    missingId: {
      id = R.id.frame_content_stub;
      // The stub must still be a child of rootView when bind runs. Once inflated it is no longer
      // in the tree, so this lookup would return null and bind would throw.
      ViewStub frameContentStub = ViewBindings.findChildViewById(rootView, id);
      if (frameContentStub == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The lookup result must be an RMVOnboardingProgressBar. A view with this ID of another
      // class fails at this assignment with ClassCastException.
      RMVOnboardingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Unlike the content pages, this layout's root must be a FrameLayout, and the cast fails for
      // any other root type.
      return new FragmentOnboardingFrameBinding((FrameLayout) rootView, frameContentStub,
          illustration, progressBar, scrollView, topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the readable resource name of the missing child, not its integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
