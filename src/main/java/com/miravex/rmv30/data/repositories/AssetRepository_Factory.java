/*
 * Builds AssetRepository objects from a Context, an AssetService, a Moshi instance and the
 * AppConfig, each taken from its own provider when get is called. newInstance offers the same
 * construction for callers that already hold the four values.
 */
package com.miravex.rmv30.data.repositories;

import android.content.Context;

import com.miravex.rmv30.AppConfig;
import com.miravex.rmv30.data.services.AssetService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetRepository_Factory implements Factory<AssetRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AssetService> serviceProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<AppConfig> appConfigProvider;

  private AssetRepository_Factory(Provider<Context> contextProvider,
      Provider<AssetService> serviceProvider, Provider<Moshi> moshiProvider,
      Provider<AppConfig> appConfigProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.moshiProvider = moshiProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public AssetRepository get() {
    // No instance is kept here: two get calls run the constructor twice, and any sharing of one
    // repository is decided outside this factory.
    return newInstance(contextProvider.get(), serviceProvider.get(), moshiProvider.get(), appConfigProvider.get());
  }

  public static AssetRepository_Factory create(Provider<Context> contextProvider,
      Provider<AssetService> serviceProvider, Provider<Moshi> moshiProvider,
      Provider<AppConfig> appConfigProvider) {
    return new AssetRepository_Factory(contextProvider, serviceProvider, moshiProvider, appConfigProvider);
  }

  /**
   * A plain constructor call with no checks; the arguments reach AssetRepository exactly as given.
   */
  public static AssetRepository newInstance(Context context, AssetService service, Moshi moshi,
      AppConfig appConfig) {
    return new AssetRepository(context, service, moshi, appConfig);
  }
}
