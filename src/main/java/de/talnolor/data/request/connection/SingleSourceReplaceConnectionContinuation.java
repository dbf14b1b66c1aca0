/*
 * Supplies the per-holder step used when a connection replaces its earlier version. As a
 * two-argument suspend lambda it receives a ConnectionHolder, asks it for a copy that contains the
 * given connection, and yields that copy. When the holder returns null instead, it yields the
 * unchanged holder. create must run before invokeSuspend because it stores the holder argument
 * that invokeSuspend reads, and invoke performs both steps in that order.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionHolder;

import kotlin.coroutines.Continuation;
import talnolor.ContinuationLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(c = "de.talnolor.data.request.connection.SingleSourceConnectionRepository$replaceConnection$1$1", f = "SingleSourceConnectionRepository.kt", l = {}, m = "invokeSuspend")
public final class SingleSourceReplaceConnectionContinuation extends ContinuationLambda implements Function2<Object, Object, Object> {
    public final Connection connection;
    // Set only by create. invokeSuspend casts it to ConnectionHolder, so it must hold one before
    // the body runs.
    public Object holder;

    public SingleSourceReplaceConnectionContinuation(Connection connection, Continuation continuation) {
        super(2, continuation);
        this.connection = connection;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SingleSourceReplaceConnectionContinuation continuation2 = new SingleSourceReplaceConnectionContinuation(connection, continuation);
        continuation2.holder = obj;
        return continuation2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SingleSourceReplaceConnectionContinuation) create((ConnectionHolder) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the incoming result value carries a failure, before any holder work starts.
        ResultKt.throwOnFailure(obj);
        ConnectionHolder items = (ConnectionHolder) this.holder;
        ConnectionHolder withConnection = items.withConnection(this.connection);
        // A null from withConnection is replaced by the original holder, so a non-null holder
        // never yields null here.
        return withConnection != null ? withConnection : items;
    }
}
