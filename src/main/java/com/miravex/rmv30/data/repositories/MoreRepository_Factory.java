/*
 * Builds MoreRepository objects, which take eight inputs: a Context, the user and asset
 * repositories, preferences storage, Moshi, a device information string, a CiboSdkService and an
 * IMotics instance. create stores the eight providers. get draws one value from each, in
 * constructor order, and passes them on through newInstance.
 */
package com.miravex.rmv30.data.repositories;

import android.content.Context;

import com.miravex.rmv30.data.services.cibo.CiboSdkService;
import com.miravex.rmv30.data.storage.PreferencesStorage;
import com.miravex.rmv30.ticketing.motics.IMotics;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MoreRepository_Factory implements Factory<MoreRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AssetRepository> assetRepositoryProvider;

  private final Provider<PreferencesStorage> prefsProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * A bare String provider, so the value handed over as deviceInfoString is whatever String the
   * binding for this factory supplies.
   */
  private final Provider<String> deviceInfoStringProvider;

  private final Provider<CiboSdkService> ciboSdkServiceProvider;

  private final Provider<IMotics> moticsProvider;

  /**
   * Private, so construction goes through create, whose parameters follow the same order as these
   * fields.
   */
  private MoreRepository_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AssetRepository> assetRepositoryProvider, Provider<PreferencesStorage> prefsProvider,
      Provider<Moshi> moshiProvider, Provider<String> deviceInfoStringProvider,
      Provider<CiboSdkService> ciboSdkServiceProvider, Provider<IMotics> moticsProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.assetRepositoryProvider = assetRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.moshiProvider = moshiProvider;
    this.deviceInfoStringProvider = deviceInfoStringProvider;
    this.ciboSdkServiceProvider = ciboSdkServiceProvider;
    this.moticsProvider = moticsProvider;
  }

  @Override
  public MoreRepository get() {
    // Every get call fetches all eight values before construction, so each provider must succeed
    // before a repository is built. The String sits in sixth place; because several inputs are not
    // of distinct types only by position, it must stay there to match the constructor.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), assetRepositoryProvider.get(), prefsProvider.get(), moshiProvider.get(), deviceInfoStringProvider.get(), ciboSdkServiceProvider.get(), moticsProvider.get());
  }

  public static MoreRepository_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AssetRepository> assetRepositoryProvider, Provider<PreferencesStorage> prefsProvider,
      Provider<Moshi> moshiProvider, Provider<String> deviceInfoStringProvider,
      Provider<CiboSdkService> ciboSdkServiceProvider, Provider<IMotics> moticsProvider) {
    return new MoreRepository_Factory(contextProvider, userRepositoryProvider, assetRepositoryProvider, prefsProvider, moshiProvider, deviceInfoStringProvider, ciboSdkServiceProvider, moticsProvider);
  }

  /**
   * Direct construction for callers that already hold all eight values; the parameters follow the
   * same order as the providers in create.
   */
  public static MoreRepository newInstance(Context context, UserRepository userRepository,
      AssetRepository assetRepository, PreferencesStorage prefs, Moshi moshi,
      String deviceInfoString, CiboSdkService ciboSdkService, IMotics motics) {
    return new MoreRepository(context, userRepository, assetRepository, prefs, moshi, deviceInfoString, ciboSdkService, motics);
  }
}
