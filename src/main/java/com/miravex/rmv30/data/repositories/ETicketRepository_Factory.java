/*
 * Builds ETicketRepository objects from preferences storage, a MockableNfcAdapter and the
 * AppConfig, fetched from providers on each get call. A factory such as MockableNfcAdapter_Factory
 * can serve as the adapter's provider.
 */
package com.miravex.rmv30.data.repositories;

import com.miravex.rmv30.AppConfig;
import com.miravex.rmv30.data.storage.PreferencesStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ETicketRepository_Factory implements Factory<ETicketRepository> {
  private final Provider<PreferencesStorage> storageProvider;

  private final Provider<MockableNfcAdapter> nfcAdapterProvider;

  private final Provider<AppConfig> appConfigProvider;

  private ETicketRepository_Factory(Provider<PreferencesStorage> storageProvider,
      Provider<MockableNfcAdapter> nfcAdapterProvider, Provider<AppConfig> appConfigProvider) {
    this.storageProvider = storageProvider;
    this.nfcAdapterProvider = nfcAdapterProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public ETicketRepository get() {
    // Fetching happens here, so a failing provider fails only when a repository is requested, not
    // when the factory is created.
    return newInstance(storageProvider.get(), nfcAdapterProvider.get(), appConfigProvider.get());
  }

  public static ETicketRepository_Factory create(Provider<PreferencesStorage> storageProvider,
      Provider<MockableNfcAdapter> nfcAdapterProvider, Provider<AppConfig> appConfigProvider) {
    return new ETicketRepository_Factory(storageProvider, nfcAdapterProvider, appConfigProvider);
  }

  /**
   * Direct construction for callers that already hold the three values.
   */
  public static ETicketRepository newInstance(PreferencesStorage storage,
      MockableNfcAdapter nfcAdapter, AppConfig appConfig) {
    return new ETicketRepository(storage, nfcAdapter, appConfig);
  }
}
