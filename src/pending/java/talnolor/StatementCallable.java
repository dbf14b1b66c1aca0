/*
 * Callable that runs the owner's shared channel-delete statement inside a transaction, with the
 * name as its single bound argument, and returns Unit.
 */
package talnolor;

import java.util.concurrent.Callable;

public final class StatementCallable implements Callable {
   public final RssDao_Impl owner;
   public final String name;

   public StatementCallable(RssDao_Impl owner, String name) {
      this.owner = owner;
      this.name = name;
   }

   @Override
   public final Object call() {
      SupportSQLiteStatement statement = this.owner.channelDeleteAdapter.acquire();
      String name = this.name;
      // A null name binds SQL NULL at position 1.
      if (name == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, name);
      }

      Unit result;
      try {
         this.owner.database.beginTransaction();

         try {
            statement.executeUpdateDelete();
            this.owner.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            // endTransaction runs even on failure; if setTransactionSuccessful was not reached,
            // the delete is rolled back.
            this.owner.database.endTransaction();
         }
      } finally {
         // The statement is released back to the adapter even when the update throws, so the
         // adapter can hand it out again.
         this.owner.channelDeleteAdapter.release(statement);
      }
      return result;
   }
}
