/*
 * Runs a coroutine block on the calling thread and blocks that thread until the block completes,
 * returning its result. runBlocking picks an event loop from the given context before starting a
 * BlockingCoroutine bound to the current thread. runBlocking$default fills in an empty context
 * when the default-argument bit is set.
 */
package talnolor;

public abstract class RunBlockingKt {

    public static final Object runBlocking(CoroutineContext context, Function2 block) {
        Thread currentThread = Thread.currentThread();
        DispatchInterceptor continuationInterceptor = (DispatchInterceptor) context.get(DispatchInterceptor.Key);
        CoroutineDispatcher2 eventLoop;
        CoroutineContext newContext;

        // With no interceptor in the context, an event loop is obtained and added to the context,
        // so the block's continuations run on this thread.
        if (continuationInterceptor == null) {
            eventLoop = Dispatchers.INSTANCE.obtainEventLoop();
            newContext = CoroutineContextUtils.newCoroutineContext(DefaultDispatcher.INSTANCE, context.plus(eventLoop));
        } else {
            eventLoop = null;
            CoroutineDispatcher2 coroutineDispatcher;
            if (continuationInterceptor instanceof CoroutineDispatcher2) {
                coroutineDispatcher = (CoroutineDispatcher2) continuationInterceptor;
            } else {
                coroutineDispatcher = null;
            }
            if (coroutineDispatcher != null) {
                // A dispatcher already in the context is used as the event loop only if
                // shouldBeProcessedFromContext says so. Otherwise the current thread's event loop
                // is used, which may be null.
                if (coroutineDispatcher.shouldBeProcessedFromContext()) {
                    eventLoop = coroutineDispatcher;
                }
                if (eventLoop == null) {
                    eventLoop = Dispatchers.INSTANCE.currentOrNull();
                }
            } else {
                eventLoop = Dispatchers.INSTANCE.currentOrNull();
            }
            newContext = CoroutineContextUtils.newCoroutineContext(DefaultDispatcher.INSTANCE, context);
        }
        BlockingCoroutine coroutine = new BlockingCoroutine(newContext, currentThread, eventLoop);
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
        // joinBlocking keeps the caller's thread blocked until the coroutine finishes, then
        // returns its result.
        return coroutine.joinBlocking();
    }

    public static Object runBlocking$default(CoroutineContext coroutineContext, Function2 function2, int i, Object obj) {
        // Bit 0 of i marks the context as omitted: i=1 substitutes EmptyCoroutineContext, while
        // i=0 passes coroutineContext through. The call goes to BuildersKt.runBlocking.
        return BuildersKt.runBlocking((i & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, function2);
    }
}
