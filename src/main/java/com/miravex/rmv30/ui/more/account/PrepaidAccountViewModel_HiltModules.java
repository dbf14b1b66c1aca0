/*
 * Puts PrepaidAccountViewModel into two maps keyed lazily by class. BindsModule contributes the
 * instance, seen as a ViewModel, and KeyModule contributes true under the same class key.
 */
package com.miravex.rmv30.ui.more.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrepaidAccountViewModel_HiltModules {
  private PrepaidAccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrepaidAccountViewModel.class)
    public abstract ViewModel binds(PrepaidAccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrepaidAccountViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
