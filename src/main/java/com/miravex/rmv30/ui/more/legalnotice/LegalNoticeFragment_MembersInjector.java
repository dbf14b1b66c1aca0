/*
 * Sets a LegalNoticeFragment's repository and tracker fields from two Dagger providers.
 * injectMembers pulls one MoreRepository and one TrackingService on each call and passes each to
 * its own static setter. The setters can also be called on their own, without providers.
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
public final class LegalNoticeFragment_MembersInjector implements MembersInjector<LegalNoticeFragment> {
  private final Provider<MoreRepository> repositoryProvider;

  private final Provider<TrackingService> trackerProvider;

  private LegalNoticeFragment_MembersInjector(Provider<MoreRepository> repositoryProvider,
      Provider<TrackingService> trackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(LegalNoticeFragment instance) {
    // The repository is set before the tracker. Neither setter reads the other field, so swapping
    // the order would change nothing in this class.
    injectRepository(instance, repositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<LegalNoticeFragment> create(Provider<MoreRepository> repositoryProvider,
      Provider<TrackingService> trackerProvider) {
    return new LegalNoticeFragment_MembersInjector(repositoryProvider, trackerProvider);}

  public static void injectRepository(LegalNoticeFragment instance, MoreRepository repository) {
    // This is a direct assignment to a field that is visible within the package; calling it again
    // replaces the earlier value.
    instance.repository = repository;
  }

  public static void injectTracker(LegalNoticeFragment instance, TrackingService tracker) {
    // This works the same way as injectRepository: it assigns the value directly and overwrites
    // any earlier one.
    instance.tracker = tracker;
  }
}
