/*
 * Sets the loadingStateService and tracker fields of PrepaidAccountTopUpFragment. The two
 * providers are captured once through create. Each injectMembers call fetches a value from both,
 * the loading state service before the tracker, and stores them using the static inject helpers.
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
public final class PrepaidAccountTopUpFragment_MembersInjector implements MembersInjector<PrepaidAccountTopUpFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<TrackingService> trackerProvider;

  private PrepaidAccountTopUpFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(PrepaidAccountTopUpFragment instance) {
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<PrepaidAccountTopUpFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider) {
    return new PrepaidAccountTopUpFragment_MembersInjector(loadingStateServiceProvider, trackerProvider);
  }

  // Writes straight into the fragment's field, so that field cannot be private. Tests or other
  // code can call it with any instance, skipping the providers.
  public static void injectLoadingStateService(PrepaidAccountTopUpFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  // Writes the tracker field the same way. A later call replaces whatever value was set before.
  public static void injectTracker(PrepaidAccountTopUpFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }
}
