/*
 * Registers MyAccountViewModel in two maps keyed lazily by its class. BindsModule adds the
 * instance to a ViewModel map, typed as ViewModel. KeyModule adds true to a Boolean map, which
 * marks the class as present.
 */
package com.miravex.rmv30.ui.more.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyAccountViewModel_HiltModules {
  private MyAccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyAccountViewModel.class)
    public abstract ViewModel binds(MyAccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyAccountViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
