/*
 * Runnable that calls a callable on whatever thread runs it and completes a task completion source
 * with the outcome, so listeners on the task see either the returned value or a failure.
 */
package talnolor;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import java.util.concurrent.Callable;

public final class TaskRunnable implements Runnable {
   public final Callable callable;
   public final TaskCompletionSource completer;

   public TaskRunnable(Callable callable, TaskCompletionSource completer) {
      this.callable = callable;
      this.completer = completer;
   }

   @Override
   public final void run() {
      Callable callable = this.callable;
      TaskCompletionSource completer = this.completer;

      Object result;
      try {
         result = callable.call();
      } catch (MlKitException e) {
         completer.setException(e);
         return;
      } catch (Exception e) {
         completer.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e));
         return;
      }

      // Reached only when call returned normally, so the result and an exception are never both
      // set.
      completer.setResult(result);
   }
}
