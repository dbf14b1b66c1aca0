/*
 * A Callable that calls e() on the dao's database, passes the abo list to j() on
 * __insertionAdapterOfAbo, calls F(), and returns Unit.INSTANCE; i() sits in the finally block, so
 * it runs even if an earlier call throws.
 */
package de.talnolor.data.push;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveAbosTransaction implements Callable {
  public final PushDatabaseDao __dao;

  public final List __abos;

  public SaveAbosTransaction(PushDatabaseDao __dao, List __abos) {
    this.__dao = __dao;
    this.__abos = __abos;
  }

  @Override
  public final Object call() {
    __dao.__db.e();
    try {
      __dao.__insertionAdapterOfAbo.j(__abos);
      __dao.__db.F();
      return Unit.INSTANCE;
    } finally {
      __dao.__db.i();
    }
  }
}
