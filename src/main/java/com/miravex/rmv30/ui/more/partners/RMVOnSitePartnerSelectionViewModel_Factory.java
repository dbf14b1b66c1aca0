/*
 * Builds RMVOnSitePartnerSelectionViewModel objects from a Context provider and a MoreRepository
 * provider. create keeps both providers. get reads each provider and forwards the values to
 * newInstance, which invokes the view model constructor. Callers that already hold a Context and a
 * MoreRepository can use newInstance directly and skip the providers.
 */
package com.miravex.rmv30.ui.more.partners;

import android.content.Context;

import com.miravex.rmv30.data.repositories.MoreRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RMVOnSitePartnerSelectionViewModel_Factory implements Factory<RMVOnSitePartnerSelectionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MoreRepository> repositoryProvider;

  private RMVOnSitePartnerSelectionViewModel_Factory(Provider<Context> contextProvider,
      Provider<MoreRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RMVOnSitePartnerSelectionViewModel get() {
    // Both providers are queried afresh on every call. Each get therefore builds a new view model
    // rather than returning a cached one.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static RMVOnSitePartnerSelectionViewModel_Factory create(
      Provider<Context> contextProvider, Provider<MoreRepository> repositoryProvider) {
    return new RMVOnSitePartnerSelectionViewModel_Factory(contextProvider, repositoryProvider);
  }

  public static RMVOnSitePartnerSelectionViewModel newInstance(Context context,
      MoreRepository repository) {
    return new RMVOnSitePartnerSelectionViewModel(context, repository);
  }
}
