package talnolor

import kotlin.coroutines.CoroutineContext

/**
 * Base class for coroutine context elements with a fixed key.
 */
public abstract class ContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
