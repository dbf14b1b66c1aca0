/*
 * Supplies DBTicketStorage objects to Dagger: get takes a DBTicketStorageDatabase from the stored
 * provider and passes it to the constructor, so each call yields a new storage object over
 * whatever database the provider returns.
 */
package com.miravex.rmv30.data.storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DBTicketStorage_Factory implements Factory<DBTicketStorage> {
  private final Provider<DBTicketStorageDatabase> dbProvider;

  private DBTicketStorage_Factory(Provider<DBTicketStorageDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DBTicketStorage get() {
    return newInstance(dbProvider.get());
  }

  public static DBTicketStorage_Factory create(Provider<DBTicketStorageDatabase> dbProvider) {
    return new DBTicketStorage_Factory(dbProvider);
  }

  public static DBTicketStorage newInstance(DBTicketStorageDatabase db) {
    return new DBTicketStorage(db);
  }
}
