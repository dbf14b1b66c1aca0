/*
 * Holds a list of connections and how they are loaded, sorted and paged: count and index access,
 * request parameters, sort type, subscription state, and whether more results can be loaded.
 * withConnection and withSortType return a ConnectionHolder, so callers should use the returned
 * value.
 */
package de.talnolor.data;

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

public interface ConnectionHolder extends MessageHolder {

    /**
     * Returns this same object typed as MessageHolder.
     */
    default MessageHolder getSelf() {
        return this;
    }

    ConnectionHolder withConnection(Connection connection);

    int getConnectionCount();

    MyCalendar getCalendar();

    Connection getConnection(int connectionIndex);

    boolean isLoaded();

    String getConnectionId(Connection connection);

    SotState getSotState();

    boolean canLoadMore();

    TalnolorConnectionRequestParams getRequestParams();

    boolean isEmptyResult();

    ConnectionHolder withSortType(TalnolorDataTypes.ConnectionSortType sortType);

    boolean canSort();

    TalnolorDataTypes.ConnectionSortType getSortType();

    TalnolorDataTypes.SubscriptionState getSubscriptionState();

    ScoredConnectionProvider getScoredConnectionProvider();

}
