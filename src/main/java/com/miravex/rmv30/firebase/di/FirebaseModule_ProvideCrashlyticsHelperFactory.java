/*
 * Dagger factory with no inputs that supplies the crash-reporting helper from
 * FirebaseModule.INSTANCE. create() returns one shared factory held lazily in InstanceHolder.
 * Every get() or direct provideCrashlyticsHelper() call re-invokes the module method, and
 * Preconditions rejects a null result.
 */
package com.miravex.rmv30.firebase.di;

import com.miravex.rmv30.firebase.crashlytics.ICrashlyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideCrashlyticsHelperFactory implements Factory<ICrashlyticsHelper> {
  @Override
  public ICrashlyticsHelper get() {
    return provideCrashlyticsHelper();
  }

  public static FirebaseModule_ProvideCrashlyticsHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ICrashlyticsHelper provideCrashlyticsHelper() {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideCrashlyticsHelper());
  }

  private static final class InstanceHolder {
    static final FirebaseModule_ProvideCrashlyticsHelperFactory INSTANCE = new FirebaseModule_ProvideCrashlyticsHelperFactory();
  }
}
