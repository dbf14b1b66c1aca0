/*
 * Builds NetworkPlanMapsViewModel objects for Dagger from a Context provider and a
 * NetworkPlansRepository provider. create wraps the two providers once. get then reads both
 * providers and passes the results to newInstance, which calls the view model constructor
 * directly. newInstance can also be called on its own when the caller already has a Context and
 * repository.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps;

import android.content.Context;

import com.miravex.rmv30.data.repositories.NetworkPlansRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkPlanMapsViewModel_Factory implements Factory<NetworkPlanMapsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkPlansRepository> repositoryProvider;

  private NetworkPlanMapsViewModel_Factory(Provider<Context> contextProvider,
      Provider<NetworkPlansRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NetworkPlanMapsViewModel get() {
    // Both providers are read on every call, and newInstance always uses new, so each get returns
    // a distinct view model.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static NetworkPlanMapsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<NetworkPlansRepository> repositoryProvider) {
    return new NetworkPlanMapsViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static NetworkPlanMapsViewModel newInstance(Context context,
      NetworkPlansRepository repository) {
    return new NetworkPlanMapsViewModel(context, repository);
  }
}
