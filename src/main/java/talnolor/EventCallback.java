/*
 * Coroutine context element type whose NO_OP constant is a singleton key object, not an element
 * instance.
 */
package talnolor;

import kotlin.coroutines.CoroutineContext;

public interface EventCallback extends CoroutineContext.Element {
   EventCallback.NoOpCallback NO_OP = EventCallback.NoOpCallback.INSTANCE;

   final class NoOpCallback implements CoroutineContext.Key {
      public static final EventCallback.NoOpCallback INSTANCE = new NoOpCallback();
   }
}
