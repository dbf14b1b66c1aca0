/*
 * Carries the Hilt injection logic for RecommendedProductsFragment, a bottom-sheet dialog
 * fragment. Once attached, it wraps the base fragment's context a single time and injects the
 * subclass's fields once through the generated component. A component manager, created on first
 * use, serves both generatedComponent and inject. getContext returns the wrapped context, and the
 * layout inflater is cloned onto a wrapped context. Within onAttach the base attach must precede
 * building the wrapper, and injection comes last.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * UnsafeCasts.unsafeCast(this) must yield a RecommendedProductsFragment and h() a
 * RecommendedProductsFragment_GeneratedInjector, or inject throws ClassCastException.
 */
public abstract class Hilt_RecommendedProductsFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Left null until the first getComponentManager call, and never reassigned after being set.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Built only while null, so the wrapper from the first attach is kept for every later one.
     */
    public ContextWrapper componentContext;
    /**
     * Captured together with the wrapper. When true, getContext still returns the wrapper after
     * the base context becomes null.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    /**
     * Becomes true before injection starts, so no second injection can happen.
     */
    public boolean injected = false;

    /**
     * Call only after super.onAttach, because super.getContext() supplies both the wrapper and the
     * flag and is null before attach.
     */
    private void initializeComponentContext(){
        if(componentContext == null){
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking; without volatile another thread could see a partly built FragmentComponentManager.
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
     * getComponentManager invokes this at most once, inside componentManagerLock. It is open to
     * override.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects dependencies into this fragment only once.
    public void inject(){
        // Going through generatedComponent can trigger the first creation of the component
        // manager.
        if(!injected) {
            injected = true;
            ((RecommendedProductsFragment_GeneratedInjector) generatedComponent()).injectRecommendedProductsFragment((RecommendedProductsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns null if the base fragment is detached and the fix is enabled. Otherwise it ensures
     * the wrapper exists and returns it.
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
     * Combines this fragment with the superclass's default factory via DefaultViewModelFactories.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Delegates to getComponentManager, which creates the manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Ordering matters here: the base attach sets the context, the wrapper is built from it, and
     * then fields are injected.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the original inflater untouched while views made here get the FragmentComponentManager.c
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Whichever overload runs second for the same attach finds the wrapper already set and
     * injected already true, so it does nothing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A wrapper left from an earlier attach must belong to this activity, or the check throws,
        // since that wrapper cannot be swapped out.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
