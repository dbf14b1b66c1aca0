/*
 * Sets up dependency injection for the fragment subclass. On attach it wraps the host context,
 * gets the component from a FragmentComponentManager built on first use, and injects the subclass
 * through it once. getContext and the layout inflater return wrapped contexts and the view-model
 * factory is wrapped, so lookups through the fragment can reach the component. The Activity
 * overload of onAttach also checks that a repeat attach comes from the activity already held in
 * the wrapper.
 */
package com.miravex.rmv30.ui.tickets.alltickets;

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

public abstract class Hilt_AllTicketsFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach; after that it is never replaced, even if the fragment attaches
     * again.
     */
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Flipped before injecting, so a second onAttach call sees it set and skips injection.
     */
    public boolean injected = false;

    public Hilt_AllTicketsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The component is cast to this subclass's injector interface; the cast holds only
            // when the component implements it.
            AllTicketsFragment_GeneratedInjector injector = (AllTicketsFragment_GeneratedInjector) generatedComponent();
            AllTicketsFragment allTicketsFragment = (AllTicketsFragment) UnsafeCasts.unsafeCast(this);
            injector.injectAllTicketsFragment(allTicketsFragment);
        }
    }

    // A detached fragment reports no context unless the fix is disabled.
    @Override
    public Context getContext() {
        // Example: once detached, super.getContext() is null; with the flag false the caller gets
        // null, with it true the wrapper from the earlier attach.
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
        // Calling super first means super.getContext() returns the new host by the time the
        // wrapper reads it.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked: the volatile field lets the first read skip the lock, and the re-check
        // under the lock keeps creation to one manager.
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
        // A first attach passes because the wrapper is still null; a later attach from a different
        // activity than the one inside the wrapper fails.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContextWrapper();
        inject();
    }
}
