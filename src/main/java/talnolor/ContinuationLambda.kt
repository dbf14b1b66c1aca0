package talnolor

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base of a suspending lambda, which knows the number of its parameters.
 */
abstract class ContinuationLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationBase(completion), FunctionBase<Any?> {

    /**
     * Only a lambda with no completion is rendered through Reflection; otherwise
     * ContinuationBase's text is used.
     */
    override fun toString(): String =
        if (completion == null)
            // Without a completion, render the lambda itself.
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
