/*
 * Gives the network plan maps fragment Hilt injection. On attach it wraps the host context for
 * this fragment, then injects once. It casts the component from the lazily built component manager
 * to NetworkPlanMapsFragment_GeneratedInjector. getContext, the layout inflater and the default
 * ViewModel factory all route through Hilt, so they resolve dependencies from this fragment's
 * component.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NetworkPlanMapsFragment extends Fragment implements GeneratedComponentManager<Object>
 {
    /**
     * Volatile so that the unlocked check in getComponentManager never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public ContextWrapper componentContext;
    public boolean contextFixEnabled;
    /**
     * Set before the inject call, so the subclass is injected once across attaches.
     */
    public boolean injected = false;

    private void ensureComponentContext() {
        // Only the first call builds the wrapper. Later calls keep it, which the check in
        // onAttach(Activity) relies on.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((NetworkPlanMapsFragment_GeneratedInjector) generatedComponent()).injectNetworkPlanMapsFragment(UnsafeCasts.<NetworkPlanMapsFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no framework context and contextFixEnabled false it returns null. Otherwise it
        // returns the cached wrapper.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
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
        // super first, so that super.getContext() is non-null when the wrapper is created.
        super.onAttach(context);

        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone, not the parent inflater, carries this fragment's Hilt context into inflated
        // views.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * @return The component managing injection of dependencies.
     */
    public final FragmentComponentManager getComponentManager() {
        // If two threads arrive together, one creates the manager under the lock and the other
        // reuses it after re-checking.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager that holds fragment-level dependencies.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper componentContext = this.componentContext;
        // Throws IllegalStateException if the earlier wrapper's activity differs from the one now
        // attaching. On a first attach the snapshot is null.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
