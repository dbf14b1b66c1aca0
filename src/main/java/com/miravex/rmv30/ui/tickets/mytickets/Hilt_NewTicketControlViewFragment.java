package com.miravex.rmv30.ui.tickets.mytickets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for NewTicketControlViewFragment. The cast in injectFragment is unchecked, so the runtime
 * instance must really be a NewTicketControlViewFragment.
 */
public abstract class Hilt_NewTicketControlViewFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;

    public boolean contextInjected;
    public boolean injected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;

    public Hilt_NewTicketControlViewFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Runs after super.onAttach, so super.getContext() is non-null here. The wrapper is built once
     * and then kept.
     */
    public final void injectContextIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectFragment() {
        if (!this.injected) {
            // The flag is set before injecting so that both onAttach overloads, which each call
            // this method, inject only once.
            this.injected = true;
            ((NewTicketControlViewFragment_GeneratedInjector)this.generatedComponent()).injectNewTicketControlViewFragment((NewTicketControlViewFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns null only when detached and the wrapper was not marked injected; otherwise
        // returns the cached wrapper.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.injectContextIfNeeded();
            return this.contextWrapper;
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }



    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }


    @CallSuper
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.injectContextIfNeeded();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context tied to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. componentManager must stay volatile so other threads see a fully
        // built instance.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Deprecated
    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is reattached to an activity other than the one its wrapper was
        // built on.
        boolean sameContext = this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity;
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectContextIfNeeded();
        this.injectFragment();
    }
}
