/*
 * Builds a two-argument suspend body that, run in a producer scope, JSON-encodes the held request
 * params and sends that string once under the HIM_PARAMS key. invoke calls create, which returns a
 * new instance with the same params bound to the given scope, then runs invokeSuspend on that new
 * instance.
 */
package talnolor;

import kotlinx.serialization.json.Json;

import de.talnolor.data.request.him.TalnolorHimRequestParams;

/**
 * Coroutine body that sends the request params once, JSON-encoded, to the producer scope under
 * ChannelKeys.HIM_PARAMS.
 */
public final class HimParamsCollector extends SuspendLambda implements Function2 {
    /**
     * Only create sets this, and invokeSuspend casts it to ProducerScope, so the body must run on
     * an instance made by create.
     */
    public Object scope;
    public final TalnolorHimRequestParams params;

    public HimParamsCollector(TalnolorHimRequestParams params, Continuation completion) {
        // Arity 2 matches Function2: a scope plus a continuation.
        super(2, completion);
        this.params = params;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        HimParamsCollector himParamsCollector = new HimParamsCollector(this.params, completion);
        himParamsCollector.scope = obj;
        return himParamsCollector;
    }

    @Override
    public final Object invoke(Object producerScope, Object continuation) {
        return ((HimParamsCollector) create((ProducerScope) producerScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsJvm.getCOROUTINE_SUSPENDED();
        // Rethrows a failure delivered in the resume result before anything is sent.
        ResultKt.throwOnFailure(result);
        ProducerScope collector = (ProducerScope) this.scope;
        FlowChannel.Key returningAwaitFirst = ChannelKeys.HIM_PARAMS;
        Json.Default json = Json.Default;
        TalnolorHimRequestParams talnolorHimRequestParams = this.params;
        json.getSerializersModule();
        // The params are encoded to a string with their companion serializer before send, so the
        // channel carries JSON text.
        collector.send(returningAwaitFirst, json.encodeToString(TalnolorHimRequestParams.Companion.serializer(), talnolorHimRequestParams));
        return Unit.INSTANCE;
    }
}
