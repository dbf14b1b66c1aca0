/*
 * Wires Hilt injection into SearchProductResultsFragment, a plain AndroidX fragment. Attaching
 * builds a single context wrapper over the base fragment's context, after which the subclass's
 * fields are injected once through the generated component. The component manager is created
 * lazily and serves generatedComponent and inject. getContext returns the wrapper, and inflation
 * uses a clone of the inflater carrying a wrapped context. The base attach must run before the
 * wrapper is built.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * UnsafeCasts.unsafeCast(this) must yield a SearchProductResultsFragment and h() a
 * SearchProductResultsFragment_GeneratedInjector, or inject throws ClassCastException.
 */
public abstract class Hilt_SearchProductResultsFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Unset until getComponentManager first runs, and unchanged from then on.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Made once while null, so later attaches reuse it instead of rebuilding.
     */
    public ContextWrapper componentContext;
    /**
     * Fixed when the wrapper is built. A true value lets getContext return the wrapper after the
     * base context is gone.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Set ahead of the injector call, so only one injection ever happens.
     */
    public boolean injected = false;

    /**
     * Needs an attached base fragment, since super.getContext() is null before attach and both
     * values derive from it.
     */
    private void initializeComponentContext(){
        if(componentContext == null){
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects dependencies into this fragment only once.
    public void inject(){
        // Calling generatedComponent here may create the component manager for the first time.
        if(!injected) {
            injected = true;
            ((SearchProductResultsFragment_GeneratedInjector) generatedComponent()).injectSearchProductResultsFragment((SearchProductResultsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Null when the base fragment is detached and the fix is enabled. Otherwise this returns the
     * wrapper and builds it if absent.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    /**
     * Builds the returned factory from this fragment and the superclass's default factory using
     * DefaultViewModelFactories.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The manager is obtained through getComponentManager, so the first call creates it.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The base attach supplies the context the wrapper needs, and injection then runs before later
     * callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * A cloned inflater with a context wrapped for this fragment is returned, and the base
     * inflater is left unchanged.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking on a volatile field, so at most one FragmentComponentManager exists.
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
     * Invoked at most once, by getComponentManager while holding componentManagerLock. It can be
     * overridden.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Both overloads may run during one attach. The second becomes a no-op through the wrapper's
     * null check and the injected flag.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Any existing wrapper must come from this same activity. Attaching elsewhere fails the
        // check, as the wrapper is never rebuilt.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
