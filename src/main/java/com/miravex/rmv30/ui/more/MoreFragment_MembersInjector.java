/*
 * Sets the tracker field of a MoreFragment that already exists to a TrackingService taken from a
 * Dagger Provider once the fragment has been constructed.
 */
package com.miravex.rmv30.ui.more;

import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<TrackingService> trackerProvider;

  private MoreFragment_MembersInjector(Provider<TrackingService> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    // Resolves the provider anew on each injection; how scoping is set decides whether fragments
    // share one tracker.
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<MoreFragment> create(Provider<TrackingService> trackerProvider) {
    return new MoreFragment_MembersInjector(trackerProvider);
  }

  public static void injectTracker(MoreFragment instance, TrackingService tracker) {
    // A direct field write that needs tracker to be visible within this package.
    instance.tracker = tracker;
  }
}
