/*
 * Fills a DBBuyPreviewFragment's loadingStateService and bookingFlowHelper fields from two Dagger
 * providers. create keeps the providers unresolved. injectMembers pulls one value from each
 * provider at injection time and passes it to the static setters, which write the fragment fields
 * directly.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn;

import com.miravex.rmv30.data.services.booking.BookingFlowHelper;
import com.miravex.rmv30.data.services.loading.LoadingStateService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DBBuyPreviewFragment_MembersInjector implements MembersInjector<DBBuyPreviewFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<BookingFlowHelper> bookingFlowHelperProvider;

  private DBBuyPreviewFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<BookingFlowHelper> bookingFlowHelperProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.bookingFlowHelperProvider = bookingFlowHelperProvider;
  }

  /**
   * Sets the loading service first, then the booking helper; each provider is queried once per
   * injected fragment.
   */
  @Override
  public void injectMembers(DBBuyPreviewFragment instance) {
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectBookingFlowHelper(instance, bookingFlowHelperProvider.get());
  }

  /**
   * Public factory method, since the private constructor cannot be called from outside.
   */
  public static MembersInjector<DBBuyPreviewFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<BookingFlowHelper> bookingFlowHelperProvider) {
    return new DBBuyPreviewFragment_MembersInjector(loadingStateServiceProvider, bookingFlowHelperProvider);
  }

  public static void injectLoadingStateService(DBBuyPreviewFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  /**
   * Static, so a caller holding a BookingFlowHelper can assign it without a provider; the value is
   * stored as given.
   */
  public static void injectBookingFlowHelper(DBBuyPreviewFragment instance,
      BookingFlowHelper bookingFlowHelper) {
    instance.bookingFlowHelper = bookingFlowHelper;
  }
}
