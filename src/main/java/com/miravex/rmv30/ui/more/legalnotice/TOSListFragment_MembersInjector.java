/*
 * Sets a TOSListFragment's repository and tracker fields from two Dagger providers. injectMembers
 * pulls one MoreRepository and one TrackingService on each call and passes each to its own static
 * setter. The setters can also be used directly by code that already holds the values.
 */
package com.miravex.rmv30.ui.more.legalnotice;

import com.miravex.rmv30.data.repositories.MoreRepository;
import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TOSListFragment_MembersInjector implements MembersInjector<TOSListFragment> {
  private final Provider<MoreRepository> repositoryProvider;

  private final Provider<TrackingService> trackerProvider;

  private TOSListFragment_MembersInjector(Provider<MoreRepository> repositoryProvider,
      Provider<TrackingService> trackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(TOSListFragment instance) {
    // Both providers are queried on every injection. The two assignments do not depend on each
    // other, so their order does not matter here.
    injectRepository(instance, repositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<TOSListFragment> create(Provider<MoreRepository> repositoryProvider,
      Provider<TrackingService> trackerProvider) {
    return new TOSListFragment_MembersInjector(repositoryProvider, trackerProvider);}

  public static void injectRepository(TOSListFragment instance, MoreRepository repository) {
    // This is a direct assignment to a field that is visible within the package; a repeated call
    // overwrites the earlier value.
    instance.repository = repository;
  }

  public static void injectTracker(TOSListFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }
}
