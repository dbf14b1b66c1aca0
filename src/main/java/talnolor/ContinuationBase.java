package talnolor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The continuation of a suspending block in its compiled form (ContinuationLambda and the coroutine bodies that
 * extend it): kotlin's own ContinuationImpl, which runs invokeSuspend when resumed and hands the result on to
 * the completion. Kotlin code can't name that class, so it stands here under this name.
 */
public abstract class ContinuationBase extends ContinuationImpl {
    public ContinuationBase(Continuation<Object> completion) {
        super(completion);
    }
}
