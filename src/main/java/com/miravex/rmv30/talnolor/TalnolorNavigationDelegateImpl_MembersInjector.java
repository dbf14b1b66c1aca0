/*
 * Dagger members injector that sets the tracker field on an already constructed
 * TalnolorNavigationDelegateImpl. create() wraps a TrackingService provider, and injectMembers()
 * takes a value from it and passes it to injectTracker. injectTracker assigns the field directly
 * and can also be called on its own.
 */
package com.miravex.rmv30.talnolor;

import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TalnolorNavigationDelegateImpl_MembersInjector implements MembersInjector<TalnolorNavigationDelegateImpl> {
  private final Provider<TrackingService> trackerProvider;

  private TalnolorNavigationDelegateImpl_MembersInjector(
      Provider<TrackingService> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(TalnolorNavigationDelegateImpl instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<TalnolorNavigationDelegateImpl> create(
      Provider<TrackingService> trackerProvider) {
    return new TalnolorNavigationDelegateImpl_MembersInjector(trackerProvider);
  }

  public static void injectTracker(TalnolorNavigationDelegateImpl instance,
      TrackingService tracker) {
    instance.tracker = tracker;
  }
}
