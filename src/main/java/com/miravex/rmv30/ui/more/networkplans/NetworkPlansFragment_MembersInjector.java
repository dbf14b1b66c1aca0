/*
 * Fills a NetworkPlansFragment's tracker field with a TrackingService from a Dagger provider.
 * injectMembers queries the stored provider on each call and passes the result to the static
 * injectTracker, which can also be called directly.
 */
package com.miravex.rmv30.ui.more.networkplans;

import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkPlansFragment_MembersInjector implements MembersInjector<NetworkPlansFragment> {
  private final Provider<TrackingService> trackerProvider;

  private NetworkPlansFragment_MembersInjector(Provider<TrackingService> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(NetworkPlansFragment instance) {
    // A fresh provider lookup happens on every injection; nothing is cached in this class.
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<NetworkPlansFragment> create(
      Provider<TrackingService> trackerProvider) {
    return new NetworkPlansFragment_MembersInjector(trackerProvider);}

  public static void injectTracker(NetworkPlansFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }
}
