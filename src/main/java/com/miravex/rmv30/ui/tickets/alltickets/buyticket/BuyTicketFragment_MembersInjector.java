/*
 * Fills three fields of a BuyTicketFragment with a LoadingStateService, a TrackingService and an
 * AnnotatedStringService taken from Dagger providers. create only stores the providers.
 * injectMembers later asks each provider for a value, in a fixed order, and hands each value to a
 * static setter that writes the fragment field directly. The static setters can also be called on
 * their own, so a caller that already holds instances can skip the providers.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket;

import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.ui.text.AnnotatedStringService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BuyTicketFragment_MembersInjector implements MembersInjector<BuyTicketFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<TrackingService> trackerProvider;

  private final Provider<AnnotatedStringService> annotatedStringServiceProvider;

  private BuyTicketFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.trackerProvider = trackerProvider;
    this.annotatedStringServiceProvider = annotatedStringServiceProvider;
  }

  @Override
  public void injectMembers(BuyTicketFragment instance) {
    // Each get() call happens once per injection, so whether the fragment receives a shared or a
    // fresh instance depends on the provider's binding scope, not on this class.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAnnotatedStringService(instance, annotatedStringServiceProvider.get());
  }

  public static MembersInjector<BuyTicketFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider,
      Provider<AnnotatedStringService> annotatedStringServiceProvider) {
    return new BuyTicketFragment_MembersInjector(loadingStateServiceProvider, trackerProvider, annotatedStringServiceProvider);
  }

  public static void injectLoadingStateService(BuyTicketFragment instance,
      LoadingStateService loadingStateService) {
    // Writes the field directly, so the fragment's field must stay non-private and visible from
    // this package.
    instance.loadingStateService = loadingStateService;
  }

  public static void injectTracker(BuyTicketFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }

  public static void injectAnnotatedStringService(BuyTicketFragment instance,
      AnnotatedStringService annotatedStringService) {
    instance.annotatedStringService = annotatedStringService;
  }
}
