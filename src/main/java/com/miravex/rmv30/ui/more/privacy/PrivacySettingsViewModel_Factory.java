/*
 * Creates PrivacySettingsViewModel objects from a single Context provider. create stores the
 * provider. get reads it and passes the Context to newInstance, which calls the constructor.
 */
package com.miravex.rmv30.ui.more.privacy;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrivacySettingsViewModel_Factory implements Factory<PrivacySettingsViewModel> {
  private final Provider<Context> contextProvider;

  private PrivacySettingsViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrivacySettingsViewModel get() {
    // A new view model is constructed on every call.
    return newInstance(contextProvider.get());
  }

  public static PrivacySettingsViewModel_Factory create(Provider<Context> contextProvider) {
    return new PrivacySettingsViewModel_Factory(contextProvider);
  }

  public static PrivacySettingsViewModel newInstance(Context context) {
    return new PrivacySettingsViewModel(context);
  }
}
