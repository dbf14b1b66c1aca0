/*
 * Registers ContactFormReportIssueViewModel for view model lookup through two modules that use the
 * same lazy class key. BindsModule maps that key to the instance as a ViewModel, and KeyModule
 * maps it to true to mark the class as present.
 */
package com.miravex.rmv.contactform;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactFormReportIssueViewModel_HiltModules {
  private ContactFormReportIssueViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ContactFormReportIssueViewModel.class)
    public abstract ViewModel binds(ContactFormReportIssueViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ContactFormReportIssueViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
