/*
 * Sets the two service fields of a CiboActiveJourneyFragment through Dagger's MembersInjector
 * contract. create stores one provider per field. injectMembers resolves both providers on each
 * call and passes each result to its own static setter, which writes the field directly.
 */
package com.miravex.rmv30.ui.cibo.active;

import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.notification.LocalNotificationService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CiboActiveJourneyFragment_MembersInjector implements MembersInjector<CiboActiveJourneyFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<LocalNotificationService> localNotificationServiceProvider;

  private CiboActiveJourneyFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.localNotificationServiceProvider = localNotificationServiceProvider;
  }

  @Override
  public void injectMembers(CiboActiveJourneyFragment instance) {
    // The loading service is resolved and stored before the notification provider is queried. If
    // the second get() throws, the fragment is left with only loadingStateService set.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectLocalNotificationService(instance, localNotificationServiceProvider.get());
  }

  /**
   * The loading-state provider comes first and the notification provider second. Their types
   * differ, so swapping the two arguments fails to compile.
   */
  public static MembersInjector<CiboActiveJourneyFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider) {
    return new CiboActiveJourneyFragment_MembersInjector(loadingStateServiceProvider, localNotificationServiceProvider);
  }

  /**
   * Each setter touches only its own field, so either can be called alone, and neither checks for
   * null.
   */
  public static void injectLoadingStateService(CiboActiveJourneyFragment instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  public static void injectLocalNotificationService(CiboActiveJourneyFragment instance,
      LocalNotificationService localNotificationService) {
    instance.localNotificationService = localNotificationService;
  }
}
