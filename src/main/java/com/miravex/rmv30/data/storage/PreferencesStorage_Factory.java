/*
 * Supplies PreferencesStorage objects to Dagger by asking its Context and Moshi providers for
 * their values on every get call and passing both to the constructor.
 */
package com.miravex.rmv30.data.storage;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PreferencesStorage_Factory implements Factory<PreferencesStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  private PreferencesStorage_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public PreferencesStorage get() {
    // The providers are read in constructor argument order, context first; whether repeated calls
    // share a Context or Moshi depends on how those providers were built.
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  public static PreferencesStorage_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new PreferencesStorage_Factory(contextProvider, moshiProvider);
  }

  public static PreferencesStorage newInstance(Context context, Moshi moshi) {
    return new PreferencesStorage(context, moshi);
  }
}
