/*
 * Sets the LoadingStateService field of a CiboJourneyDetailTicketFragment. The create method only
 * keeps the provider. Each injectMembers call fetches a fresh value from it and hands that value
 * to injectLoadingStateService.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CiboJourneyDetailTicketFragment_MembersInjector implements MembersInjector<CiboJourneyDetailTicketFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private CiboJourneyDetailTicketFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
  }

  @Override
  public void injectMembers(CiboJourneyDetailTicketFragment instance) {
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
  }

  public static MembersInjector<CiboJourneyDetailTicketFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    return new CiboJourneyDetailTicketFragment_MembersInjector(loadingStateServiceProvider);
  }

  public static void injectLoadingStateService(CiboJourneyDetailTicketFragment instance,
      LoadingStateService loadingStateService) {
    // The field must be visible from this package. The value is stored unchecked, so a null from
    // the provider ends up in the fragment.
    instance.loadingStateService = loadingStateService;
  }
}
