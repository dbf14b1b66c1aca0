package com.miravex.rmv30.ui.tickets.deutschebahn;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.u;

import com.miravex.rmv30.ui.alert.RMVDialogFragment;

import talnolor.ComponentHolder;
import talnolor.Casts;
import talnolor.ComponentManager;
import talnolor.DBDataHandoffConsentEntryPoint;
import talnolor.FragmentContextUtils;
import talnolor.Preconditions;
import talnolor.ViewModelFactories;

/**
 * Component holder base for DBDataHandoffConsentDialogFragment; injectOnce casts this to that
 * subclass.
 */
public abstract class Hilt_DBDataHandoffConsentDialogFragment extends RMVDialogFragment implements ComponentHolder {
  /**
   * Volatile so threads that skip the lock in getComponentManager still see a fully built manager.
   */
  public volatile ComponentManager componentManager;

  public final Object componentLock = new Object();

  public ContextWrapper componentContext;

  public boolean contextInjected;

  public boolean injected = false;

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = ComponentManager.createContextWrapper(super.getContext(), this);
      // Fixed once, from the context present when the wrapper is first built.
      contextInjected = FragmentContextUtils.isContextFixNeeded(super.getContext());
    }
  }

  public final ComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }

  // Injects this fragment's members exactly once.
  public void injectOnce() {
    if (!injected) {
      // Set first, so whichever onAttach overload runs second skips injection, and a failed
      // injection is not retried.
      injected = true;
      ((DBDataHandoffConsentEntryPoint) generatedComponent()).injectFragment((DBDataHandoffConsentDialogFragment) Casts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Without a host context, the existing wrapper is still returned once contextInjected is set;
    // otherwise null.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public u.b getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(ComponentManager.createLayoutInflater(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // The wrapper is never cleared, so a later attach to a different activity fails this check.
    boolean isValidContext =
        wrappedContext == null || ComponentManager.unwrapActivity(wrappedContext) == activity;
    Preconditions.checkState(isValidContext,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectOnce();
  }
}
