/*
 * Builds AgbVersionsRepository objects. create keeps providers for the asset repository, the
 * preferences storage and Moshi. Every get call fetches one value from each and passes them to the
 * repository's constructor through newInstance.
 */
package com.miravex.rmv30.data.repositories;

import com.miravex.rmv30.data.storage.PreferencesStorage;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AgbVersionsRepository_Factory implements Factory<AgbVersionsRepository> {
  private final Provider<AssetRepository> assetRepositoryProvider;

  private final Provider<PreferencesStorage> storageProvider;

  private final Provider<Moshi> moshiProvider;

  private AgbVersionsRepository_Factory(Provider<AssetRepository> assetRepositoryProvider,
      Provider<PreferencesStorage> storageProvider, Provider<Moshi> moshiProvider) {
    this.assetRepositoryProvider = assetRepositoryProvider;
    this.storageProvider = storageProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AgbVersionsRepository get() {
    // The argument order must match newInstance; because the three types all differ, a mismatch
    // fails to compile instead of passing the wrong object.
    return newInstance(assetRepositoryProvider.get(), storageProvider.get(), moshiProvider.get());
  }

  public static AgbVersionsRepository_Factory create(
      Provider<AssetRepository> assetRepositoryProvider,
      Provider<PreferencesStorage> storageProvider, Provider<Moshi> moshiProvider) {
    return new AgbVersionsRepository_Factory(assetRepositoryProvider, storageProvider, moshiProvider);
  }

  /**
   * Direct construction for callers that already hold all three values, with no provider involved.
   */
  public static AgbVersionsRepository newInstance(AssetRepository assetRepository,
      PreferencesStorage storage, Moshi moshi) {
    return new AgbVersionsRepository(assetRepository, storage, moshi);
  }
}
