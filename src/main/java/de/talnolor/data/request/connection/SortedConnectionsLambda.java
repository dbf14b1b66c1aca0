/*
 * Rebuilds a ConnectionState with its holder re-sorted. The loading flag, the error event and the
 * more-menu item are copied from the captured state. The holder is replaced by what the captured
 * holder's withSortType returns for the captured sort type.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.ConnectionHolder;
import de.talnolor.data.TalnolorDataTypes;

import kotlin.coroutines.Continuation;
import talnolor.ContinuationLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(c = "de.talnolor.data.request.connection.MultiSourceConnectionRepository$getSortedResult$3$1", f = "MultiSourceConnectionRepository.kt", l = {}, m = "invokeSuspend")
public final class SortedConnectionsLambda extends ContinuationLambda implements Function2<Object, Object, Object> {
    public final ConnectionHolder $it;
    public final TalnolorDataTypes.ConnectionSortType $sortType;
    public final ConnectionState $result;

    // The first parameter is the state whose flags are kept; it is stored as $result.
    public SortedConnectionsLambda(ConnectionState subscriptionDaoImpl, ConnectionHolder connectionHolder, TalnolorDataTypes.ConnectionSortType connectionSortType, Continuation continuation) {
        super(2, continuation);
        this.$result = subscriptionDaoImpl;
        this.$it = connectionHolder;
        this.$sortType = connectionSortType;
    }

    // Runs the body on a fresh instance bound to the continuation; create ignores the first
    // argument.
    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SortedConnectionsLambda) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SortedConnectionsLambda(this.$result, this.$it, this.$sortType, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Nothing suspends here; the rebuilt state is returned directly as the result.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        return new ConnectionState(this.$result.getLoading(), this.$it.withSortType(this.$sortType), this.$result.getError(), this.$result.getMoreMenuItem());
    }
}
