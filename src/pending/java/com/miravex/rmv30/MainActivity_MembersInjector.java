/*
 * Fills the seven dependency fields of an existing MainActivity, because Android creates the
 * activity itself. create stores one Provider per dependency. injectMembers then asks each
 * provider for a value and hands it to the matching static setter, which writes straight into the
 * activity's field. The setters are public and static, so a caller can set one field alone without
 * building the whole injector. Nothing is cached here: every injectMembers call goes back to the
 * providers.
 */
package com.miravex.rmv30;

import androidx.work.WorkManager;

import com.miravex.rmv30.data.repositories.AssetPrefetching;
import com.miravex.rmv30.data.repositories.AssetRepository;
import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.data.services.loading.LoadingStateService;
import com.miravex.rmv30.data.services.notification.LocalNotificationService;
import com.miravex.rmv30.data.storage.PreferencesStorage;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Set;

/**
 * Holds only providers, not values, so one injector can serve many activity instances; whether
 * each get returns a shared or a new object is decided by the provider's binding, not here.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PreferencesStorage> prefsProvider;

  private final Provider<AssetRepository> assetRepositoryProvider;

  private final Provider<CiboRepository> ciboRepositoryProvider;

  /**
   * The provider yields the whole Set at once, and the activity receives that set exactly as
   * returned.
   */
  private final Provider<Set<AssetPrefetching>> assetPrefetchingProvider;

  private final Provider<LocalNotificationService> localNotificationServiceProvider;

  private final Provider<LoadingStateService> loadingStateServiceProvider;

  private final Provider<WorkManager> workManagerProvider;

  /**
   * Private, so instances come only through create, which takes the providers in the same order as
   * the fields.
   */
  private MainActivity_MembersInjector(Provider<PreferencesStorage> prefsProvider,
      Provider<AssetRepository> assetRepositoryProvider,
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<Set<AssetPrefetching>> assetPrefetchingProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<WorkManager> workManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.assetRepositoryProvider = assetRepositoryProvider;
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.assetPrefetchingProvider = assetPrefetchingProvider;
    this.localNotificationServiceProvider = localNotificationServiceProvider;
    this.loadingStateServiceProvider = loadingStateServiceProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider is asked in turn, in this fixed order; if one get throws, the fields assigned
    // before it keep their values and the later ones are left untouched.
    injectPrefs(instance, prefsProvider.get());
    injectAssetRepository(instance, assetRepositoryProvider.get());
    injectCiboRepository(instance, ciboRepositoryProvider.get());
    injectAssetPrefetching(instance, assetPrefetchingProvider.get());
    injectLocalNotificationService(instance, localNotificationServiceProvider.get());
    injectLoadingStateService(instance, loadingStateServiceProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(Provider<PreferencesStorage> prefsProvider,
      Provider<AssetRepository> assetRepositoryProvider,
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<Set<AssetPrefetching>> assetPrefetchingProvider,
      Provider<LocalNotificationService> localNotificationServiceProvider,
      Provider<LoadingStateService> loadingStateServiceProvider,
      Provider<WorkManager> workManagerProvider) {
    return new MainActivity_MembersInjector(prefsProvider, assetRepositoryProvider, ciboRepositoryProvider, assetPrefetchingProvider, localNotificationServiceProvider, loadingStateServiceProvider, workManagerProvider);
  }

  /**
   * Assigns the field directly, so the matching field in MainActivity must stay visible to this
   * package; making it private would stop this line from compiling.
   */
  public static void injectPrefs(MainActivity instance, PreferencesStorage prefs) {
    instance.prefs = prefs;
  }

  public static void injectAssetRepository(MainActivity instance,
      AssetRepository assetRepository) {
    instance.assetRepository = assetRepository;
  }

  public static void injectCiboRepository(MainActivity instance, CiboRepository ciboRepository) {
    instance.ciboRepository = ciboRepository;
  }

  public static void injectAssetPrefetching(MainActivity instance,
      Set<AssetPrefetching> assetPrefetching) {
    instance.assetPrefetching = assetPrefetching;
  }

  public static void injectLocalNotificationService(MainActivity instance,
      LocalNotificationService localNotificationService) {
    instance.localNotificationService = localNotificationService;
  }

  public static void injectLoadingStateService(MainActivity instance,
      LoadingStateService loadingStateService) {
    instance.loadingStateService = loadingStateService;
  }

  public static void injectWorkManager(MainActivity instance, WorkManager workManager) {
    instance.workManager = workManager;
  }
}
