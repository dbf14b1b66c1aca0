/*
 * Connects a fragment to its dependency-injection component: on attach the host context is wrapped
 * once and the fields are injected once, and later getContext(), inflater and ViewModel factory
 * calls all use that component. The FragmentComponentManager is made lazily by componentManager(),
 * and both attach paths run initContextIfNeeded() ahead of inject(), so the wrapper is in place
 * before injection.
 */
package com.miravex.rmv30.ui.tickets.sparpass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SparPassDetailsFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;

  public boolean disableGetContextFallback;

  /**
   * Marked volatile so the double-checked test in componentManager(), with componentManagerLock,
   * yields a single manager and skips the lock once it is set.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Stays true once set, so a later attach of the same instance skips injection.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // If a wrapper already exists, the activity behind it must equal the new activity; otherwise
    // the check fails instead of reusing a wrapper tied to the old one.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextIfNeeded();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // When the host is an activity, Fragment.onAttach(Context) also invokes onAttach(Activity), so
    // both overloads may run for one attach; the guards turn the second run into a no-op.
    super.onAttach(context);
    initContextIfNeeded();
    inject();
  }

  private void initContextIfNeeded() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Without a host context, null is returned unless the fallback is disabled.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFallback) {
      return null;
    }
    initContextIfNeeded();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a context wrapped around this fragment, so inflated views can
    // reach its component; every call builds a fresh wrapper.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Injects the fragment's dependencies only once.
  public void inject() {
    if (!injected) {
      injected = true;
      ((SparPassDetailsFragment_GeneratedInjector) generatedComponent()).injectSparPassDetailsFragment((SparPassDetailsFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
