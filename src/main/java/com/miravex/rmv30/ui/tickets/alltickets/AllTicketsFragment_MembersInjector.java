/*
 * Fills three fields of an AllTicketsFragment from Dagger providers: the tracker, the
 * purchase-args use case and the loading-state service. create captures the providers.
 * injectMembers resolves each provider and writes the value through the matching static inject
 * method, which assigns the field directly. These fields must be reachable from this package, and
 * they stay unset until injectMembers has run on the instance.
 */
package com.miravex.rmv30.ui.tickets.alltickets;

import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AllTicketsFragment_MembersInjector implements MembersInjector<AllTicketsFragment> {
  private final Provider<TrackingService> trackerProvider;

  private final Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider;

  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private AllTicketsFragment_MembersInjector(Provider<TrackingService> trackerProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider,
      Provider<LoadingStateService> loadingStateServiceProvider) {
    this.trackerProvider = trackerProvider;
    this.saveStatePurchaseArgsUseCaseProvider = saveStatePurchaseArgsUseCaseProvider;
    this.loadingStateServiceProvider = loadingStateServiceProvider;
  }

  @Override
  public void injectMembers(AllTicketsFragment instance) {
    // Each provider is resolved on every call, so injecting twice may assign new objects. The
    // assignments happen in this fixed order, and a throwing provider leaves the later fields
    // untouched.
    injectTracker(instance, trackerProvider.get());
    injectSaveStatePurchaseArgsUseCase(instance, saveStatePurchaseArgsUseCaseProvider.get());
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
  }

  public static MembersInjector<AllTicketsFragment> create(
      Provider<TrackingService> trackerProvider,
      Provider<SaveStatePurchaseArgsUseCase> saveStatePurchaseArgsUseCaseProvider,
      Provider<LoadingStateService> loadingStateServiceProvider) {
    return new AllTicketsFragment_MembersInjector(trackerProvider, saveStatePurchaseArgsUseCaseProvider, loadingStateServiceProvider);
  }

  /**
   * These static setters let a caller that already holds a dependency assign it without going
   * through a provider.
   */
  public static void injectTracker(AllTicketsFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }

  public static void injectSaveStatePurchaseArgsUseCase(AllTicketsFragment instance,
      SaveStatePurchaseArgsUseCase saveStatePurchaseArgsUseCase) {
    instance.saveStatePurchaseArgsUseCase = saveStatePurchaseArgsUseCase;
  }

  public static void injectLoadingStateService(AllTicketsFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }
}
