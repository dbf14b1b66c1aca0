package talnolor;

public interface EventCallback extends CoroutineContext.ContextElement {
   EventCallback.NoOpCallback NO_OP = EventCallback.NoOpCallback.INSTANCE;

   /**
    * A key type whose single instance is also exposed as NO_OP.
    */
   final class NoOpCallback implements CoroutineContext.ContextKey {
      public static final EventCallback.NoOpCallback INSTANCE = new NoOpCallback();
   }
}
