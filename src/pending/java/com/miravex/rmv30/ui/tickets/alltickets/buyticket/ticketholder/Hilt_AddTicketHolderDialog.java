package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import talnolor.AddTicketHolderDialogInjector;
import talnolor.dq6;
import talnolor.nb2;
import talnolor.rq4;
import talnolor.t72;
import talnolor.w72;
import talnolor.xd1;

/**
 * dq6.a(this) must yield an AddTicketHolderDialog and h() must return an
 * AddTicketHolderDialogInjector, or inject throws ClassCastException.
 */
public abstract class Hilt_AddTicketHolderDialog extends BottomSheetDialogFragment implements nb2 {
    public volatile t72 componentManager;
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_AddTicketHolderDialog(int contentLayoutId){
        super(contentLayoutId);
    }

    private void initializeComponentContext(){
        if(componentContext == null){
            componentContext = t72.b(super.getContext(), this);
            disableGetContextFix = w72.a(super.getContext());
        }
    }

    public final t72 getComponentManager() {
        // Double-checked locking on the volatile field means at most one t72 is built, even when
        // first reached from several threads.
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

    // Injects dependencies into this dialog only once.
    public void inject(){
        if(!injected) {
            // Set before injecting, so a second onAttach call injects nothing and a failed
            // injection is not retried.
            injected = true;
            ((AddTicketHolderDialogInjector) h()).injectAddTicketHolderDialog((AddTicketHolderDialog) dq6.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Null while detached unless an earlier initialization set disableGetContextFix; then the
        // first wrapper is returned.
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
        // Super runs first so super.getContext() is non-null when the wrapper is built.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(t72.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Only the first wrapper is ever kept, so a later attach must be to the same activity.
        rq4.c(componentContext == null || t72.d(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
