/*
 * Assigns the tracker field of an AllTicketsViewModel from a TrackingService provider.
 * injectMembers resolves the provider on each call and delegates to the static injectTracker.
 * AllTicketsViewModel_Factory also calls injectTracker directly right after it constructs the view
 * model.
 */
package com.miravex.rmv30.ui.tickets.alltickets;

import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AllTicketsViewModel_MembersInjector implements MembersInjector<AllTicketsViewModel> {
  private final Provider<TrackingService> trackerProvider;

  private AllTicketsViewModel_MembersInjector(Provider<TrackingService> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(AllTicketsViewModel instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<AllTicketsViewModel> create(
      Provider<TrackingService> trackerProvider) {
    return new AllTicketsViewModel_MembersInjector(trackerProvider);
  }

  public static void injectTracker(AllTicketsViewModel instance, TrackingService tracker) {
    // A plain field write with no null check, so a null tracker is stored as given.
    instance.tracker = tracker;
  }
}
