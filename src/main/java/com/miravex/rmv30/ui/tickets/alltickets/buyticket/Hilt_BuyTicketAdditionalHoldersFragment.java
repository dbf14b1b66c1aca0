/*
 * Sets up dependency injection for the fragment subclass, which uses the framework's no-argument
 * constructor. On attach it wraps the host context, gets the component from a
 * FragmentComponentManager built on first use and injects the subclass through it once. getContext
 * and the layout inflater return wrapped contexts and the view-model factory is wrapped, so
 * lookups through the fragment reach the component. The Activity overload of onAttach also checks
 * that a repeat attach comes from the same activity as the held wrapper.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BuyTicketAdditionalHoldersFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Made on the first attach only; later attaches keep this first wrapper.
     */
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so injection runs once however many times onAttach is called.
     */
    public boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // generatedComponent creates the manager on first use; this cast holds only when the
            // component implements this subclass's injector.
            BuyTicketAdditionalHoldersFragment_GeneratedInjector injector = (BuyTicketAdditionalHoldersFragment_GeneratedInjector) generatedComponent();
            BuyTicketAdditionalHoldersFragment buyTicketAdditionalHoldersFragment = (BuyTicketAdditionalHoldersFragment) UnsafeCasts.unsafeCast(this);
            injector.injectBuyTicketAdditionalHoldersFragment(buyTicketAdditionalHoldersFragment);
        }
    }

    // A detached fragment reports no context unless the fix is disabled.
    @Override
    public Context getContext() {
        // Example: detached, super.getContext() is null; a false flag gives null here, a true flag
        // gives the wrapper kept from the earlier attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach so the wrapper is built around the new host context, not null.
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The outer check avoids locking once the manager exists; the inner one stops two racing
        // threads from each creating a manager.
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
        ContextWrapper wrapper = contextWrapper;
        // The first attach passes since the wrapper is null; a repeat attach from an activity
        // other than the one inside the wrapper fails.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContextWrapper();
        inject();
    }
}
