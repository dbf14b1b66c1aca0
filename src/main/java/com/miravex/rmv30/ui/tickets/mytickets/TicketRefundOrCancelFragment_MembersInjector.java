/*
 * Sets the LoadingStateService field on a TicketRefundOrCancelFragment. create wraps the provider,
 * and injectMembers draws one service from it and passes it to the static
 * injectLoadingStateService. That method writes the field directly, so the field cannot be
 * private, and any earlier value is overwritten on each injection.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TicketRefundOrCancelFragment_MembersInjector implements MembersInjector<TicketRefundOrCancelFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private TicketRefundOrCancelFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
  }

  public static MembersInjector<TicketRefundOrCancelFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider) {
    return new TicketRefundOrCancelFragment_MembersInjector(loadingStateServiceProvider);
  }

  @Override
  public void injectMembers(TicketRefundOrCancelFragment instance) {
    // A fresh value is requested from the provider on every injection.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
  }

  public static void injectLoadingStateService(TicketRefundOrCancelFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }
}
