/*
 * Fills PrepaidAccountFragment's loadingStateService and tracker fields. create stores one
 * provider for each field. injectMembers then takes a fresh value from each provider, loading
 * state service first and tracker second, and writes it through the static inject methods.
 */
package com.miravex.rmv30.ui.more.account;

import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrepaidAccountFragment_MembersInjector implements MembersInjector<PrepaidAccountFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<TrackingService> trackerProvider;

  private PrepaidAccountFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(PrepaidAccountFragment instance) {
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<PrepaidAccountFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider) {
    return new PrepaidAccountFragment_MembersInjector(loadingStateServiceProvider, trackerProvider);
  }

  // Assigns the field directly, so the fragment's field must be reachable from this package. A
  // caller holding a known service can use this without the providers.
  public static void injectLoadingStateService(PrepaidAccountFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  // Same direct assignment as above, for the tracker field. Calling it again overwrites the
  // earlier value.
  public static void injectTracker(PrepaidAccountFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }
}
