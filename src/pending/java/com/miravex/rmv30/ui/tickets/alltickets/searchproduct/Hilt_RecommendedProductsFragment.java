package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import talnolor.RecommendedProductsFragmentInjector;
import talnolor.dq6;
import talnolor.nb2;
import talnolor.rq4;
import talnolor.t72;
import talnolor.w72;
import talnolor.xd1;

/**
 * dq6.a(this) must yield a RecommendedProductsFragment and h() a
 * RecommendedProductsFragmentInjector, or inject throws ClassCastException.
 */
public abstract class Hilt_RecommendedProductsFragment extends BottomSheetDialogFragment implements nb2 {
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

    public final t72 getComponentManager() {
        // Double-checked locking; without volatile another thread could see a partly built t72.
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

    // Injects dependencies into this fragment only once.
    public void inject(){
        if(!injected) {
            // Raised before injecting, so the second onAttach overload does nothing and a failed
            // injection is not retried.
            injected = true;
            ((RecommendedProductsFragmentInjector) h()).injectRecommendedProductsFragment((RecommendedProductsFragment) dq6.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless an earlier initialization set disableGetContextFix.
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
        // Super goes first because initialization reads super.getContext().
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the original inflater untouched while views made here get the t72.c
        // context.
        return inflater.cloneInContext(t72.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Only the first wrapper is kept, so a different activity on a later attach is rejected.
        rq4.c(componentContext == null || t72.d(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
