/*
 * Fills the three injectable fields of a MyTicketDetailsFragment. create stores one provider per
 * dependency, and injectMembers asks each provider for a value and hands it to the matching static
 * setter, which assigns the fragment field directly. Because the setters are public and static,
 * one field can also be set on its own.
 */
package com.miravex.rmv30.ui.tickets.mytickets;

import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyTicketDetailsFragment_MembersInjector implements MembersInjector<MyTicketDetailsFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<TrackingService> trackerProvider;

  private final Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider;

  private MyTicketDetailsFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.trackerProvider = trackerProvider;
    this.saveStatePurchaseArgsUseCaseProvider = saveStatePurchaseArgsUseCaseProvider;
  }

  @Override
  public void injectMembers(MyTicketDetailsFragment instance) {
    // Each provider is queried at injection time, so a provider that makes new objects gives every
    // fragment its own instance. If a provider throws, the fields after it stay unset.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectSaveStatePurchaseArgsUseCase(instance, saveStatePurchaseArgsUseCaseProvider.get());
  }

  // The constructor is private, so this is the only way to build the injector. The providers are
  // kept, not called, until injectMembers runs.
  public static MembersInjector<MyTicketDetailsFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<TrackingService> trackerProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider) {
    return new MyTicketDetailsFragment_MembersInjector(loadingStateServiceProvider, trackerProvider, saveStatePurchaseArgsUseCaseProvider);
  }

  // Plain assignment with no null check, so a null argument leaves the fragment's field null and
  // overwrites any earlier value.
  public static void injectLoadingStateService(MyTicketDetailsFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  public static void injectTracker(MyTicketDetailsFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }

  public static void injectSaveStatePurchaseArgsUseCase(MyTicketDetailsFragment instance,
      SaveStatePurchaseArgsUseCase saveStatePurchaseArgsUseCase) {
    instance.saveStatePurchaseArgsUseCase = saveStatePurchaseArgsUseCase;
  }
}
