/*
 * Sets up dependency injection for the fragment subclass. On attach it wraps the host context,
 * gets the component from a FragmentComponentManager built on first use and injects the subclass
 * through it once. getContext and the layout inflater return wrapped contexts and the view-model
 * factory is wrapped too, so lookups through the fragment can reach the component. The Activity
 * overload of onAttach also checks that a repeat attach comes from the same activity the held
 * wrapper belongs to.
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

public abstract class Hilt_PrepaidPaymentDetailsFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Made on the first attach and kept; a later attach reuses the first host's wrapper.
     */
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so when both onAttach overloads run, or the fragment attaches again,
     * injection happens only once.
     */
    public boolean injected = false;

    public Hilt_PrepaidPaymentDetailsFragment(int contentLayoutId) {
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
            // generatedComponent builds the manager on first use; this cast holds only if the
            // component implements this subclass's injector.
            PrepaidPaymentDetailsFragment_GeneratedInjector injector = (PrepaidPaymentDetailsFragment_GeneratedInjector) generatedComponent();
            PrepaidPaymentDetailsFragment prepaidPaymentDetailsFragment = (PrepaidPaymentDetailsFragment) UnsafeCasts.unsafeCast(this);
            injector.injectPrepaidPaymentDetailsFragment(prepaidPaymentDetailsFragment);
        }
    }

    // A detached fragment reports no context unless the fix is disabled.
    @Override
    public Context getContext() {
        // Example: once detached, super.getContext() is null; with the flag false this returns
        // null, with it true the wrapper kept from the earlier attach.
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
        // super.onAttach has run, so super.getContext() gives the new host when the wrapper is
        // built.
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The outer check avoids the lock once the manager exists; the inner one stops two threads
        // that both saw null from creating two managers.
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
        // A first attach passes because no wrapper exists yet; a second attach from an activity
        // other than the one inside the wrapper fails this check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContextWrapper();
        inject();
    }
}
