package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import talnolor.SearchProductFragmentInjector;
import talnolor.dq6;
import talnolor.nb2;
import talnolor.rq4;
import talnolor.t72;
import talnolor.w72;
import talnolor.xd1;

/**
 * dq6.a(this) must yield a SearchProductFragment and h() a SearchProductFragmentInjector, or
 * inject throws ClassCastException.
 */
public abstract class Hilt_SearchProductFragment extends Fragment implements nb2 {
    public volatile t72 componentManager;
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * The layout id goes to Fragment, which inflates it as the default view.
     */
    public Hilt_SearchProductFragment(int layoutId){
        super(layoutId);
    }

    private void initializeComponentContext(){
        if(componentContext == null){
            componentContext = t72.b(super.getContext(), this);
            disableGetContextFix = w72.a(super.getContext());
        }
    }

    // Injects dependencies into this fragment only once.
    public void inject(){
        if(!injected) {
            // Set before the call, so a second attach does not inject again and a failed injection
            // is not retried.
            injected = true;
            ((SearchProductFragmentInjector) h()).injectSearchProductFragment((SearchProductFragment) dq6.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Null before the first attach, since disableGetContextFix starts false; after detach it
        // depends on that flag.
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
        // Super first so super.getContext() is non-null when the wrapper is built.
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
        // The volatile field plus the locked recheck let only one t72 be created across threads.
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
        // A second attach must reach the same activity; the first wrapper is never rebuilt.
        rq4.c(componentContext == null || t72.d(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
