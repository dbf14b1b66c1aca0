/*
 * Builds an AnnotatedStringService from a Context that comes from a Dagger Provider. create wraps
 * the provider once. Each get call asks the provider for a Context and passes it to newInstance,
 * so every call returns a new service object.
 */
package com.miravex.rmv30.ui.text;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnnotatedStringService_Factory implements Factory<AnnotatedStringService> {
  private final Provider<Context> contextProvider;

  private AnnotatedStringService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnnotatedStringService get() {
    return newInstance(contextProvider.get());
  }

  public static AnnotatedStringService_Factory create(Provider<Context> contextProvider) {
    return new AnnotatedStringService_Factory(contextProvider);
  }

  public static AnnotatedStringService newInstance(Context context) {
    return new AnnotatedStringService(context);
  }
}
