/*
 * Dagger factory that builds a TicketControlDataMapper from three providers. create() wraps the
 * providers once. Each get() then pulls a Context, an IMotics and a PreferencesStorage from them
 * and passes them to newInstance, which calls the mapper's constructor directly.
 */
package com.miravex.rmv30.domain.mapper;

import android.content.Context;

import com.miravex.rmv30.data.storage.PreferencesStorage;
import com.miravex.rmv30.ticketing.motics.IMotics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TicketControlDataMapper_Factory implements Factory<TicketControlDataMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<IMotics> moticsProvider;

  private final Provider<PreferencesStorage> storageProvider;

  private TicketControlDataMapper_Factory(Provider<Context> contextProvider,
      Provider<IMotics> moticsProvider, Provider<PreferencesStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.moticsProvider = moticsProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public TicketControlDataMapper get() {
    // The providers are queried on every call, so whether instances are shared depends on how
    // those providers are scoped, not on this factory.
    return newInstance(contextProvider.get(), moticsProvider.get(), storageProvider.get());
  }

  public static TicketControlDataMapper_Factory create(Provider<Context> contextProvider,
      Provider<IMotics> moticsProvider, Provider<PreferencesStorage> storageProvider) {
    return new TicketControlDataMapper_Factory(contextProvider, moticsProvider, storageProvider);
  }

  public static TicketControlDataMapper newInstance(Context context, IMotics motics,
      PreferencesStorage storage) {
    return new TicketControlDataMapper(context, motics, storage);
  }
}
