/*
 * Registers ContactFormViewModel for view model lookup under one lazy class key. BindsModule maps
 * the key to the instance as a ViewModel, and KeyModule maps the same key to true to mark the
 * class as present.
 */
package com.miravex.rmv.contactform;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactFormViewModel_HiltModules {
  private ContactFormViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ContactFormViewModel.class)
    public abstract ViewModel binds(ContactFormViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ContactFormViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
