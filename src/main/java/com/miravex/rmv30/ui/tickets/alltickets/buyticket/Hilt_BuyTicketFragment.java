/*
 * Sets up dependency injection for the fragment subclass, built through the framework's
 * no-argument constructor. On attach it wraps the host context, gets the component from a
 * FragmentComponentManager built on first use and injects the subclass through it once. getContext
 * and the layout inflater return wrapped contexts and the view-model factory is wrapped too, so
 * lookups through the fragment reach the component. The Activity overload of onAttach checks that
 * a repeat attach comes from the activity in the held wrapper.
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

public abstract class Hilt_BuyTicketFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Set on the first attach and never replaced afterwards.
     */
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so a repeat onAttach call skips injection.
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
            // The component must implement this subclass's injector interface for this cast to
            // hold.
            BuyTicketFragment_GeneratedInjector injector = (BuyTicketFragment_GeneratedInjector) generatedComponent();
            BuyTicketFragment buyTicketFragment = (BuyTicketFragment) UnsafeCasts.unsafeCast(this);
            injector.injectBuyTicketFragment(buyTicketFragment);
        }
    }

    // A detached fragment reports no context unless the fix is disabled.
    @Override
    public Context getContext() {
        // Example: detached, super.getContext() is null; with the flag false the result is null,
        // with it true the wrapper from the earlier attach.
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
        // After super.onAttach, so super.getContext() already returns the new host when the
        // wrapper is made.
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile read skips the lock once set; the re-check under the lock keeps creation to
        // a single manager.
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
        // A first attach passes as the wrapper is null; a later attach from a different activity
        // than the one inside the wrapper fails.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContextWrapper();
        inject();
    }
}
