/*
 * Fills the LoadingStateService and LocalNotificationService fields of a
 * CiboJourneyDetailFragment. The create method stores one provider per field. Each injectMembers
 * call asks each provider for a value and passes it to the matching static inject method, which
 * assigns the field directly. The two inject methods are independent of each other, so either one
 * can be called on its own.
 */
package com.miravex.rmv30.ui.cibo.journeydetail;

import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.notification.LocalNotificationService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CiboJourneyDetailFragment_MembersInjector implements MembersInjector<CiboJourneyDetailFragment> {
  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<LocalNotificationService> localNotificationServiceProvider;

  private CiboJourneyDetailFragment_MembersInjector(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider) {
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.localNotificationServiceProvider = localNotificationServiceProvider;
  }

  @Override
  public void injectMembers(CiboJourneyDetailFragment instance) {
    // The loading service is fetched and assigned before the notification service, though neither
    // assignment depends on the other.
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectLocalNotificationService(instance, localNotificationServiceProvider.get());
  }

  public static MembersInjector<CiboJourneyDetailFragment> create(
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider) {
    return new CiboJourneyDetailFragment_MembersInjector(loadingStateServiceProvider, localNotificationServiceProvider);
  }

  public static void injectLoadingStateService(CiboJourneyDetailFragment instance,
      LoadingStateService loadingStateService) {
    // Writing the field directly requires it to be non-private and visible from this package.
    instance.loadingStateService = loadingStateService;
  }

  public static void injectLocalNotificationService(CiboJourneyDetailFragment instance,
      LocalNotificationService localNotificationService) {
    // The value is stored as given, because nothing here checks for null.
    instance.localNotificationService = localNotificationService;
  }
}
