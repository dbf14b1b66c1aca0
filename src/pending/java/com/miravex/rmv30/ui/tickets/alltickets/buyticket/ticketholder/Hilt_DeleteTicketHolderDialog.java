package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import talnolor.DeleteTicketHolderDialogInjector;
import talnolor.dq6;
import talnolor.nb2;
import talnolor.rq4;
import talnolor.t72;
import talnolor.w72;
import talnolor.xd1;

/**
 * dq6.a(this) must yield a DeleteTicketHolderDialog and h() a DeleteTicketHolderDialogInjector, or
 * inject throws ClassCastException.
 */
public abstract class Hilt_DeleteTicketHolderDialog extends BottomSheetDialogFragment implements nb2 {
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
        // The volatile read skips the lock once built; the second check inside the lock stops two
        // threads each creating a t72.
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
            // The flag is raised before the call, so a failed injection is not retried and the
            // second onAttach overload is a no-op.
            injected = true;
            ((DeleteTicketHolderDialogInjector) h()).injectDeleteTicketHolderDialog((DeleteTicketHolderDialog) dq6.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach disableGetContextFix is still false, so this returns null.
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
        // Must precede initialization, which reads super.getContext().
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
        // Fails if an earlier attach built the wrapper for a different activity, since that
        // wrapper would be reused.
        rq4.c(componentContext == null || t72.d(componentContext) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
