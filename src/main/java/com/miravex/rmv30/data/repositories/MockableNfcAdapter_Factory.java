/*
 * Builds MockableNfcAdapter objects from the Context held by its provider, one new adapter per get
 * call.
 */
package com.miravex.rmv30.data.repositories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MockableNfcAdapter_Factory implements Factory<MockableNfcAdapter> {
  private final Provider<Context> contextProvider;

  private MockableNfcAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MockableNfcAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static MockableNfcAdapter_Factory create(Provider<Context> contextProvider) {
    return new MockableNfcAdapter_Factory(contextProvider);
  }

  /**
   * Lets a caller that already has a Context create the adapter directly, bypassing the provider.
   */
  public static MockableNfcAdapter newInstance(Context context) {
    return new MockableNfcAdapter(context);
  }
}
