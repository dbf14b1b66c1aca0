/*
 * Gives an existing RMVMessagingService its CiboRepository: create wraps the provider, and
 * injectMembers fetches a repository from it and assigns the service's field.
 */
package com.miravex.rmv30;

import com.miravex.rmv30.data.repositories.cibo.CiboRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RMVMessagingService_MembersInjector implements MembersInjector<RMVMessagingService> {
  private final Provider<CiboRepository> ciboRepositoryProvider;

  private RMVMessagingService_MembersInjector(Provider<CiboRepository> ciboRepositoryProvider) {
    this.ciboRepositoryProvider = ciboRepositoryProvider;
  }

  @Override
  public void injectMembers(RMVMessagingService instance) {
    // The provider is asked on every call, so repeated injection hands over the same or a new
    // repository, depending on its binding.
    injectCiboRepository(instance, ciboRepositoryProvider.get());
  }

  public static MembersInjector<RMVMessagingService> create(
      Provider<CiboRepository> ciboRepositoryProvider) {
    return new RMVMessagingService_MembersInjector(ciboRepositoryProvider);
  }

  public static void injectCiboRepository(RMVMessagingService instance,
      CiboRepository ciboRepository) {
    instance.ciboRepository = ciboRepository;
  }
}
