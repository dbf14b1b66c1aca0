/*
 * Fills four fields of an already created RMVApplication: a HiltWorkerFactory, a lifecycle
 * tracker, a Context and the local notification service. create keeps one Provider per dependency.
 * injectMembers pulls a value from each and passes it to the static setter that assigns the field.
 * Values are fetched anew from the providers on every call, and the setters can also be used on
 * their own.
 */
package com.miravex.rmv30;

import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;

import com.miravex.rmv30.data.services.notification.LocalNotificationService;
import com.miravex.rmv30.util.tracking.AppLifecycleTracker;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Stateless apart from the four final provider references, which the constructor sets once.
 */
public final class RMVApplication_MembersInjector implements MembersInjector<RMVApplication> {
  private final Provider<HiltWorkerFactory> hiltWorkerFactoryProvider;

  private final Provider<AppLifecycleTracker> lifecycleTrackerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocalNotificationService> localNotificationServiceProvider;

  /**
   * Private, so the only way in is create, whose parameters follow the same order as the fields.
   */
  private RMVApplication_MembersInjector(
      Provider<HiltWorkerFactory> hiltWorkerFactoryProvider,
      Provider<AppLifecycleTracker> lifecycleTrackerProvider, Provider<Context> contextProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider) {
    this.hiltWorkerFactoryProvider = hiltWorkerFactoryProvider;
    this.lifecycleTrackerProvider = lifecycleTrackerProvider;
    this.contextProvider = contextProvider;
    this.localNotificationServiceProvider = localNotificationServiceProvider;
  }

  @Override
  public void injectMembers(RMVApplication instance) {
    // Assignments run in field order; if a provider throws, the fields set before it keep their
    // values and the later ones stay unassigned.
    injectHiltWorkerFactory(instance, hiltWorkerFactoryProvider.get());
    injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
    injectContext(instance, contextProvider.get());
    injectLocalNotificationService(instance, localNotificationServiceProvider.get());
  }

  public static MembersInjector<RMVApplication> create(
      Provider<HiltWorkerFactory> hiltWorkerFactoryProvider,
      Provider<AppLifecycleTracker> lifecycleTrackerProvider, Provider<Context> contextProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider) {
    return new RMVApplication_MembersInjector(hiltWorkerFactoryProvider, lifecycleTrackerProvider, contextProvider, localNotificationServiceProvider);
  }

  /**
   * Like the other setters, this writes the field with no checks, so the application's field must
   * remain accessible from this package.
   */
  public static void injectHiltWorkerFactory(RMVApplication instance,
      HiltWorkerFactory hiltWorkerFactory) {
    instance.hiltWorkerFactory = hiltWorkerFactory;
  }

  public static void injectLifecycleTracker(RMVApplication instance,
      AppLifecycleTracker lifecycleTracker) {
    instance.lifecycleTracker = lifecycleTracker;
  }

  public static void injectContext(RMVApplication instance, Context context) {
    instance.context = context;
  }

  public static void injectLocalNotificationService(RMVApplication instance,
      LocalNotificationService localNotificationService) {
    instance.localNotificationService = localNotificationService;
  }
}
