/*
 * Builds NetworkPlansRepository objects from a Context, the AssetRepository, Moshi and a
 * NetworkPlansService. Each is pulled from its provider when get runs and handed to the
 * constructor through newInstance.
 */
package com.miravex.rmv30.data.repositories;

import android.content.Context;

import com.miravex.rmv30.data.services.NetworkPlansService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkPlansRepository_Factory implements Factory<NetworkPlansRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AssetRepository> assetRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * The NetworkPlansService comes from its own provider, separate from the AssetRepository's, so
   * the two are supplied independently.
   */
  private final Provider<NetworkPlansService> networkPlansServiceProvider;

  private NetworkPlansRepository_Factory(Provider<Context> contextProvider,
      Provider<AssetRepository> assetRepositoryProvider, Provider<Moshi> moshiProvider,
      Provider<NetworkPlansService> networkPlansServiceProvider) {
    this.contextProvider = contextProvider;
    this.assetRepositoryProvider = assetRepositoryProvider;
    this.moshiProvider = moshiProvider;
    this.networkPlansServiceProvider = networkPlansServiceProvider;
  }

  @Override
  public NetworkPlansRepository get() {
    // Providers are read in parameter order, and nothing is kept between calls, so sharing one
    // repository across callers depends on how this factory is bound.
    return newInstance(contextProvider.get(), assetRepositoryProvider.get(), moshiProvider.get(), networkPlansServiceProvider.get());
  }

  public static NetworkPlansRepository_Factory create(Provider<Context> contextProvider,
      Provider<AssetRepository> assetRepositoryProvider, Provider<Moshi> moshiProvider,
      Provider<NetworkPlansService> networkPlansServiceProvider) {
    return new NetworkPlansRepository_Factory(contextProvider, assetRepositoryProvider, moshiProvider, networkPlansServiceProvider);
  }

  /**
   * Direct construction for callers that already hold the four values, with no provider lookups.
   */
  public static NetworkPlansRepository newInstance(Context context,
      AssetRepository assetRepository, Moshi moshi, NetworkPlansService networkPlansService) {
    return new NetworkPlansRepository(context, assetRepository, moshi, networkPlansService);
  }
}
