package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import talnolor.SearchProductResultsFragmentInjector;
import talnolor.dq6;
import talnolor.nb2;
import talnolor.rq4;
import talnolor.t72;
import talnolor.w72;
import talnolor.xd1;

/**
 * dq6.a(this) must yield a SearchProductResultsFragment and h() a
 * SearchProductResultsFragmentInjector, or inject throws ClassCastException.
 */
public abstract class Hilt_SearchProductResultsFragment extends Fragment implements nb2 {
    public volatile t72 componentManager;
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    private void initializeComponentContext(){
        if(componentContext == null){
            componentContext = t72.b(super.getContext(), this);
            disableGetContextFix = w72.a(super.getContext());
        }
    }

    // Injects dependencies into this fragment only once.
    public void inject(){
        if(!injected) {
            // Set before injecting, so the other onAttach overload is a no-op and a failed
            // injection is never retried.
            injected = true;
            ((SearchProductResultsFragmentInjector) h()).injectSearchProductResultsFragment((SearchProductResultsFragment) dq6.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Null while detached unless disableGetContextFix was set, which then returns the first
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return xd1.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object h() {
        return getComponentManager().h();
    }

    @Override
    public void onAttach(Context context) {
        // Super must run first; initialization reads super.getContext().
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(t72.c(inflater, this));
    }

    public final t72 getComponentManager() {
        // Double-checked locking on a volatile field, so at most one t72 exists.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public t72 createComponentManager() {
        return new t72(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The first wrapper is reused on every attach, so a different activity must fail here.
        rq4.c(componentContext == null || t72.d(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
