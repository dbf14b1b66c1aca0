/*
 * Binds a layout whose root is itself a FragmentContainerView. Because no child lookup is needed,
 * bind cannot fail on a missing ID. onboardingHost and getRoot return the same object.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.miravex.rmv30.legacy.design.R;

public final class FragmentOnboardingContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView onboardingHost;

  private FragmentOnboardingContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView onboardingHost) {
    this.rootView = rootView;
    this.onboardingHost = onboardingHost;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for its layout params, then added below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingContainerBinding bind(@NonNull View rootView) {
    // The null check gives an explicit NullPointerException tagged rootView instead of a failure
    // later on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view doubles as the host, so the cast fails with ClassCastException if the layout's
    // root is not a FragmentContainerView.
    FragmentContainerView onboardingHost = (FragmentContainerView) rootView;

    return new FragmentOnboardingContainerBinding((FragmentContainerView) rootView,
        onboardingHost);
  }
}
