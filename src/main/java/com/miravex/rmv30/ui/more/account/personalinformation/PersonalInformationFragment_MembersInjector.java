/*
 * Fills a PersonalInformationFragment's tracker field with a TrackingService taken from a Dagger
 * provider. injectMembers asks the stored provider for a value on each call and passes it to the
 * static injectTracker. Other code can also call injectTracker directly, without a provider.
 */
package com.miravex.rmv30.ui.more.account.personalinformation;

import com.miravex.rmv30.data.services.tracking.TrackingService;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalInformationFragment_MembersInjector implements MembersInjector<PersonalInformationFragment> {
  private final Provider<TrackingService> trackerProvider;

  private PersonalInformationFragment_MembersInjector(Provider<TrackingService> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(PersonalInformationFragment instance) {
    // The provider is queried on every injection, so each fragment gets whatever the provider
    // yields at that moment.
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<PersonalInformationFragment> create(
      Provider<TrackingService> trackerProvider) {
    return new PersonalInformationFragment_MembersInjector(trackerProvider);}

  public static void injectTracker(PersonalInformationFragment instance, TrackingService tracker) {
    // This is a direct assignment to a field that is visible within the package; a second call
    // replaces the earlier value.
    instance.tracker = tracker;
  }
}
