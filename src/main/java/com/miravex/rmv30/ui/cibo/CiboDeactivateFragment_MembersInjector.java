/*
 * Sets the loadingStateService field of a CiboDeactivateFragment through Dagger's MembersInjector
 * contract. The constructor is private, so create is the only way to build an injector.
 * injectMembers pulls one service from the stored provider on each call and passes it to the
 * static setter, which writes the field directly.
 */
package com.miravex.rmv30.ui.cibo;

import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CiboDeactivateFragment_MembersInjector implements MembersInjector<CiboDeactivateFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private CiboDeactivateFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
  }

  @Override
  public void injectMembers(CiboDeactivateFragment instance) {
    // The provider is queried on every call, so each fragment gets whatever instance the provider
    // yields at that moment.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
  }

  public static MembersInjector<CiboDeactivateFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    return new CiboDeactivateFragment_MembersInjector(loadingStateServiceProvider);
  }

  /**
   * Because it is static, the field can be set without an injector instance. The value is stored
   * without any check, null included.
   */
  public static void injectLoadingStateService(CiboDeactivateFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }
}
