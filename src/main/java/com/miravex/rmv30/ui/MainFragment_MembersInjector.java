/*
 * Fills four fields of an already created MainFragment: a booking flow helper, a local
 * notification service, the user connection LiveData and the check-in repository. injectMembers takes one value from each
 * provider in a fixed order. It passes each value to a static setter that assigns the fragment's
 * field directly, so those fields must be visible from this package. The setters can also be
 * called alone to set a single field.
 */
package com.miravex.rmv30.ui;

import androidx.lifecycle.MutableLiveData;

import com.miravex.rmv30.data.models.ConnectionInfo;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.data.services.booking.BookingFlowHelper;
import com.miravex.rmv30.data.services.notification.LocalNotificationService;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.di.UserConnectionInfo;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<BookingFlowHelper> bookingFlowHelperProvider;

  private final Provider<LocalNotificationService> localNotificationServiceProvider;

  private final Provider<MutableLiveData<ConnectionInfo>> userConnectionInfoProvider;

  private final Provider<CiboRepository> ciboRepositoryProvider;

  private final Provider<TrackingService> trackerProvider;

  private MainFragment_MembersInjector(Provider<BookingFlowHelper> bookingFlowHelperProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<MutableLiveData<ConnectionInfo>> userConnectionInfoProvider,
      Provider<CiboRepository> ciboRepositoryProvider, Provider<TrackingService> trackerProvider) {
    this.bookingFlowHelperProvider = bookingFlowHelperProvider;
    this.localNotificationServiceProvider = localNotificationServiceProvider;
    this.userConnectionInfoProvider = userConnectionInfoProvider;
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Every provider is called on each injection. Injecting the same fragment twice may therefore
    // replace its fields with new objects, depending on how each binding is scoped.
    injectBookingFlowHelper(instance, bookingFlowHelperProvider.get());
    injectLocalNotificationService(instance, localNotificationServiceProvider.get());
    injectUserConnectionInfo(instance, userConnectionInfoProvider.get());
    injectCiboRepository(instance, ciboRepositoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static MembersInjector<MainFragment> create(
      Provider<BookingFlowHelper> bookingFlowHelperProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<MutableLiveData<ConnectionInfo>> userConnectionInfoProvider,
      Provider<CiboRepository> ciboRepositoryProvider, Provider<TrackingService> trackerProvider) {
    // The constructor is private, so create is the only way to build this injector. It returns it
    // as the MembersInjector interface.
    return new MainFragment_MembersInjector(bookingFlowHelperProvider, localNotificationServiceProvider, userConnectionInfoProvider, ciboRepositoryProvider, trackerProvider);
  }

  public static void injectBookingFlowHelper(MainFragment instance,
      BookingFlowHelper bookingFlowHelper) {
    instance.bookingFlowHelper = bookingFlowHelper;
  }

  public static void injectLocalNotificationService(MainFragment instance,
      LocalNotificationService localNotificationService) {
    instance.localNotificationService = localNotificationService;
  }

  public static void injectCiboRepository(MainFragment instance, CiboRepository ciboRepository) {
    instance.ciboRepository = ciboRepository;
  }

  public static void injectTracker(MainFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }

  @UserConnectionInfo
  public static void injectUserConnectionInfo(MainFragment instance,
      MutableLiveData<ConnectionInfo> userConnectionInfo) {
    instance.userConnectionInfo = userConnectionInfo;
  }
}
