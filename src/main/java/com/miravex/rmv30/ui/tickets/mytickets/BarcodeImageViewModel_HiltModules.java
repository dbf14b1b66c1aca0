/*
 * Registers BarcodeImageViewModel in two Dagger map multibindings, both keyed lazily by its class.
 * BindsModule maps the key to the view model binding typed as ViewModel, and KeyModule maps the
 * same key to true, which marks the class as present.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BarcodeImageViewModel_HiltModules {
  private BarcodeImageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BarcodeImageViewModel.class)
    public abstract ViewModel binds(BarcodeImageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BarcodeImageViewModel.class)
    public static boolean provide() {
      // Always true, because only the key's presence carries meaning.
      return true;
    }
  }
}
