/*
 * Builds NetworkPlansViewModel instances for Dagger. get takes a NetworkPlansRepository from the
 * stored provider and passes it to newInstance, which calls the constructor. create wraps a
 * provider in a new factory.
 */
package com.miravex.rmv30.ui.more.networkplans;

import com.miravex.rmv30.data.repositories.NetworkPlansRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkPlansViewModel_Factory implements Factory<NetworkPlansViewModel> {
  private final Provider<NetworkPlansRepository> repositoryProvider;

  private NetworkPlansViewModel_Factory(Provider<NetworkPlansRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NetworkPlansViewModel get() {
    // The repository is fetched on each get call, so every view model receives whatever the
    // provider returns at that time.
    return newInstance(repositoryProvider.get());
  }

  public static NetworkPlansViewModel_Factory create(
      Provider<NetworkPlansRepository> repositoryProvider) {
    return new NetworkPlansViewModel_Factory(repositoryProvider);
  }

  public static NetworkPlansViewModel newInstance(NetworkPlansRepository repository) {
    return new NetworkPlansViewModel(repository);
  }
}
