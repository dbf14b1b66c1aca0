/*
 * Adds PrepaidAccountTopUpViewModel to two class-keyed multibinding maps. BindsModule maps the
 * class to the instance, exposed as ViewModel. KeyModule maps the same class to true, so the class
 * appears in the Boolean key map too.
 */
package com.miravex.rmv30.ui.more.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrepaidAccountTopUpViewModel_HiltModules {
  private PrepaidAccountTopUpViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrepaidAccountTopUpViewModel.class)
    public abstract ViewModel binds(PrepaidAccountTopUpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrepaidAccountTopUpViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
