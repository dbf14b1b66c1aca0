/*
 * Registers PersonalInformationViewModel with Hilt's view-model maps under a lazy class key.
 * BindsModule maps the key to the view model itself, typed as ViewModel. KeyModule maps the same
 * key to true, which places the class in the set of known keys.
 */
package com.miravex.rmv30.ui.more.account.personalinformation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PersonalInformationViewModel_HiltModules {
  private PersonalInformationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PersonalInformationViewModel.class)
    public abstract ViewModel binds(PersonalInformationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PersonalInformationViewModel.class)
    public static boolean provide() {
      // The value is a constant; only the presence of the key carries meaning.
      return true;
    }
  }
}
