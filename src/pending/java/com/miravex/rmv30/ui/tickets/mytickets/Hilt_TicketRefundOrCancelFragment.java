package com.miravex.rmv30.ui.tickets.mytickets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.u;

import talnolor.ComponentHolder;
import talnolor.Casts;
import talnolor.ComponentManager;
import talnolor.FragmentContextUtils;
import talnolor.Preconditions;
import talnolor.TicketRefundOrCancelEntryPoint;
import talnolor.ViewModelFactories;

/**
 * Component holder base for TicketRefundOrCancelFragment; injectOnce casts this to that subclass.
 */
public abstract class Hilt_TicketRefundOrCancelFragment extends Fragment implements ComponentHolder {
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

  // Injects this fragment's members exactly once.
  public void injectOnce() {
    if (!injected) {
      // Set first, so whichever onAttach overload runs second skips injection, and a failed
      // injection is not retried.
      injected = true;
      ((TicketRefundOrCancelEntryPoint) generatedComponent()).injectFragment((TicketRefundOrCancelFragment) Casts.unsafeCast(this));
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
