/*
 * A sealed coroutine context element, keyed by its companion object, that also acts on thread
 * context when coroutines resume.
 */
package talnolor

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

sealed class BaseItem : AbstractCoroutineContextElement(BaseItem) , ThreadContextElement<Any?>{
    companion object : CoroutineContext.Key<BaseItem>
}
