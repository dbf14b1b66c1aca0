/*
 * A coroutine body that records a connection as the selected entry of a group view model and then
 * tells that group's repository to select it. invoke builds a fresh copy bound to the given
 * continuation through create, then runs invokeSuspend once. invokeSuspend has no suspension
 * points, so it completes synchronously.
 */
package talnolor;

import de.talnolor.data.Connection;
import de.talnolor.data.request.connection.ConnectionRepository;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ConnectionCacheUpdate extends ContinuationLambda implements BinaryFunction {
    public final Connection connection;
    public final ConnectionGroupEntry key;
    public final ConnectionGroupViewModel viewModel;

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        // The scope argument is ignored, and each copy carries the same view model, connection and
        // key.
        return new ConnectionCacheUpdate(this.viewModel, connection, key, continuation);
    }

    public ConnectionCacheUpdate(ConnectionGroupViewModel connectionGroupViewModel, Connection connection1, ConnectionGroupEntry k, SuspendContinuation continuation) {
        super(2, continuation);
        this.viewModel = connectionGroupViewModel;
        this.connection = connection1;
        this.key = k;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConnectionCacheUpdate) create((LaunchScope) scope, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the resumed value is a failure result, before any state changes.
        ResultHelpersKt.throwOnFailure(obj);
        // The new selection keeps the key's group id but replaces its connection, with the third
        // argument left null.
        viewModel.selection.setValue(new ConnectionGroupEntry(connection, key.groupId, null));
        ConnectionRepository connectionRepository = (ConnectionRepository) viewModel.overviewState.repositories.get(key.groupId);
        // A group without a registered repository still gets the selection update, and only the
        // repository call is skipped.
        if (connectionRepository != null) {
            connectionRepository.selectConnection(connection);
        }
        return UnitValue.INSTANCE;
    }
}
