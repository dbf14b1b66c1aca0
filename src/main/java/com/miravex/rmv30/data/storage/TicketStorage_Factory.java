/*
 * Supplies TicketStorage objects to Dagger, pairing a TicketStorageDatabase and a Moshi instance
 * taken from two providers stored by create.
 */
package com.miravex.rmv30.data.storage;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TicketStorage_Factory implements Factory<TicketStorage> {
  private final Provider<TicketStorageDatabase> dbProvider;

  private final Provider<Moshi> moshiProvider;

  private TicketStorage_Factory(Provider<TicketStorageDatabase> dbProvider,
      Provider<Moshi> moshiProvider) {
    this.dbProvider = dbProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public TicketStorage get() {
    // Each get builds a new TicketStorage; newInstance lets callers skip the providers when they
    // already hold a database and a Moshi.
    return newInstance(dbProvider.get(), moshiProvider.get());
  }

  public static TicketStorage_Factory create(Provider<TicketStorageDatabase> dbProvider,
      Provider<Moshi> moshiProvider) {
    return new TicketStorage_Factory(dbProvider, moshiProvider);
  }

  public static TicketStorage newInstance(TicketStorageDatabase db,
      Moshi moshi) {
    return new TicketStorage(db, moshi);
  }
}
