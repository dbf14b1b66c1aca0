/*
 * Declares what a connection repository offers: starting, reloading, clearing or cancelling
 * connection searches, sorting and selecting results, and observing the state and the sort type as
 * flows.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.request.OfflineRequestFallback;

import kotlinx.coroutines.flow.Flow;

/**
 * Interface for connection repositories
 */
public interface ConnectionRepository {
    /**
     * Exposes the repository's state as a flow.
     */
    Flow getState();

    void requestConnections(TalnolorConnectionRequestParams requestParams);

    void reload();

    void clear();

    void cancelRequest();

    void resort();

    void sortBy(TalnolorDataTypes.ConnectionSortType sortType);

    void selectConnection(Connection connection);

    Flow getSortType();

    /**
     * Unless an implementation overrides this, no offline fallback is offered and callers receive
     * null.
     */
    default OfflineRequestFallback<TalnolorConnectionRequestParams> getOfflineFallback() {
        return null;
    }
}
