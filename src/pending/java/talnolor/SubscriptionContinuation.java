/*
 * Continuation that keeps the suspended state of deleteSubscriptions for
 * TalnolorSubscriptionRequest; its fields hold values across suspension, and label holds the
 * resume point.
 */
package talnolor;

import de.talnolor.app.PushException;
import de.talnolor.net.TalnolorSubscriptionRequest;

public final class SubscriptionContinuation extends SuspendContinuation {
    public Object subscription;
    public Object items;
    public Object session;
    public Iterable iterable;
    public Object result;
    public int label;

    public final TalnolorSubscriptionRequest this$0;

    public SubscriptionContinuation(TalnolorSubscriptionRequest talnolorSubscriptionRequest, Continuation continuation) {
        super(continuation);
        this.this$0 = talnolorSubscriptionRequest;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws PushException {
        this.result = obj;
        // Setting the top bit of label marks a resume before deleteSubscriptions is entered again
        // with this continuation, whose fields carry the state in place of the null arguments.
        this.label |= Integer.MIN_VALUE;
        TalnolorSubscriptionRequest talnolorSubscriptionRequest = this.this$0;
        TalnolorSubscriptionRequest instance = TalnolorSubscriptionRequest.INSTANCE;
        return talnolorSubscriptionRequest.deleteSubscriptions(null, null, null, this);
    }
}
