/*
 * Injects a LoadingStateService into a CouponingFragment: create stores the provider, and
 * injectMembers fetches one value per call and writes it through the static setter.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CouponingFragment_MembersInjector implements MembersInjector<CouponingFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private CouponingFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
  }

  @Override
  public void injectMembers(CouponingFragment instance) {
    // get runs on every injection, so a recreated fragment is filled again rather than reusing an
    // earlier value.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
  }

  public static MembersInjector<CouponingFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    return new CouponingFragment_MembersInjector(loadingStateServiceProvider);
  }

  public static void injectLoadingStateService(CouponingFragment instance,
      LoadingStateService loadingStateService) {
    // Direct field write, so the fragment's field must stay non-private.
    instance.loadingStateService = loadingStateService;
  }
}
