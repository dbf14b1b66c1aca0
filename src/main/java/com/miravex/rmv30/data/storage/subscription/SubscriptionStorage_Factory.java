/*
 * Supplies SubscriptionStorage objects to Dagger, wrapping the SubscriptionStorageDatabase
 * obtained from its provider.
 */
package com.miravex.rmv30.data.storage.subscription;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionStorage_Factory implements Factory<SubscriptionStorage> {
  private final Provider<SubscriptionStorageDatabase> dbProvider;

  private SubscriptionStorage_Factory(Provider<SubscriptionStorageDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SubscriptionStorage get() {
    // The provider is read on every call, not once in the constructor, so each call builds a new
    // storage object and no database is fetched before the first get.
    return newInstance(dbProvider.get());
  }

  public static SubscriptionStorage_Factory create(
      Provider<SubscriptionStorageDatabase> dbProvider) {
    return new SubscriptionStorage_Factory(dbProvider);
  }

  public static SubscriptionStorage newInstance(SubscriptionStorageDatabase db) {
    return new SubscriptionStorage(db);
  }
}
