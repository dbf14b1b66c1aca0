/*
 * Callable that runs one pooled update or delete statement of an RssDao_Impl with two string
 * arguments inside a transaction, and returns Unit.INSTANCE.
 */
package talnolor;

import java.util.concurrent.Callable;

public final class StatementExecutor implements Callable {
  public final RssDao_Impl database;
  public final String firstArg;
  public final String secondArg;

  public StatementExecutor(RssDao_Impl database, String firstArg, String secondArg) {
    this.database = database;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public final Object call() {
    // The statement is taken from the DAO's shared pool and handed back in the outer finally. The
    // arguments are bound in constructor order, and a null argument becomes SQL NULL.
    SqliteStatement stmt = this.database.statementPool.acquire();
    String firstArg = this.firstArg;
    if (firstArg == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, firstArg);
    }

    String secondArg = this.secondArg;
    if (secondArg == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, secondArg);
    }

    Unit result;
    try {
      this.database.database.beginTransaction();

      // result is set only after the transaction is marked successful. If execution throws,
      // endTransaction rolls back and the exception propagates, while the outer finally still
      // returns the statement to the pool.
      try {
        stmt.executeUpdateDelete();
        this.database.database.setTransactionSuccessful();
        result = Unit.INSTANCE;
      } finally {
        this.database.database.endTransaction();
      }
    } finally {
      this.database.statementPool.release(stmt);
    }

    return result;
  }
}
