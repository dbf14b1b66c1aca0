/*
 * Adds Hilt injection to SearchProductFragment, a plain AndroidX fragment. On attach it builds a
 * wrapper over the base fragment's context once, then injects the subclass's fields once via the
 * generated component. A lazily built component manager is shared by generatedComponent and
 * inject. getContext returns the wrapper, and the layout inflater is cloned onto a wrapped
 * context. super.onAttach must run before the wrapper is made, because the wrapper reads
 * super.getContext().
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
 * UnsafeCasts.unsafeCast(this) must yield a SearchProductFragment and h() a SearchProductFragment_GeneratedInjector, or
 * inject throws ClassCastException.
 */
public abstract class Hilt_SearchProductFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until getComponentManager is first called, then kept for the instance's lifetime.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Built only when null, so reattaching keeps the first wrapper.
     */
    public ContextWrapper componentContext;
    /**
     * Stored along with the wrapper. If true, getContext returns the wrapper even when the base
     * context is null.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Turned on before injection, which keeps injection to a single run.
     */
    public boolean injected = false;

    /**
     * Hands the layout id to the base Fragment, which inflates it as this fragment's view.
     */
    public Hilt_SearchProductFragment(int layoutId){
        super(layoutId);
    }

    /**
     * Depends on super.getContext() being set, which is only the case after the base fragment has
     * attached.
     */
    private void initializeComponentContext(){
        if(componentContext == null){
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects dependencies into this fragment only once.
    public void inject(){
        // The generatedComponent call may be the first to build the component manager.
        if(!injected) {
            injected = true;
            ((SearchProductFragment_GeneratedInjector) generatedComponent()).injectSearchProductFragment((SearchProductFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns null when detached with the fix enabled. Otherwise it returns the wrapper, creating
     * it when missing.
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
     * The superclass's default factory and this fragment are passed to DefaultViewModelFactories
     * to build the returned factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Routes through getComponentManager, whose first call creates the manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Base attach, wrapper, then injection: the wrapper needs the base context, and fields must be
     * filled before later lifecycle callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Clones the base inflater so views inflated for this fragment see a context wrapped for it,
     * without altering the base inflater.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile field plus the locked recheck let only one FragmentComponentManager be created across threads.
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
     * Reached only through getComponentManager under componentManagerLock, so it runs at most
     * once. It may be overridden.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * If both overloads fire for one attach, the second finds the wrapper built and injected set,
     * and does nothing new.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // An existing wrapper must wrap this exact activity. A different one fails the check,
        // because componentContext never changes once set.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
