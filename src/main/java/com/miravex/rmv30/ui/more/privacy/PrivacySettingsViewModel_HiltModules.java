/*
 * Registers PrivacySettingsViewModel, lazily keyed by its class, in two Dagger maps. BindsModule
 * maps it to the view model as a ViewModel. KeyModule maps the same key to true.
 */
package com.miravex.rmv30.ui.more.privacy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrivacySettingsViewModel_HiltModules {
  private PrivacySettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger fills this entry from the view model binding that PrivacySettingsViewModel_Factory
     * supplies.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PrivacySettingsViewModel.class)
    public abstract ViewModel binds(PrivacySettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrivacySettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
