package de.talnolor.data.generic;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionHolder;
import de.talnolor.data.DataUtils;
import de.talnolor.data.DefaultConnectionComparator;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.ScoredConnectionProvider;
import de.talnolor.data.SotState;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This generic Implementation of the Interface ConnectionHolder holds all
 * information, especially Connections themselves and Messages, in lists.
 */
public class GenericConnectionHolder implements ConnectionHolder {
    public TalnolorConnectionRequestParams requestParams;
    /**
     * Raw lists: anything added directly must be a Connection or a Message, or getConnection and
     * getMessage throw ClassCastException.
     */
    public List connections = new ArrayList<>();
    public List messages = new ArrayList<>();
    public boolean hasEarlier, hasLater, finished = false;
    public MyCalendar calendar;
    public SotState sotState;
    public TalnolorDataTypes.ConnectionSortType sortType;

    /**
     * Constructor that fixes the Request Parameters.
     *
     * @param params The TalnolorRequestParams that were used to yield the
     *               Connections that are returned by this ConnectionHolder.
     */
    public GenericConnectionHolder(TalnolorConnectionRequestParams params) {
        // A null params leaves requestParams null, and createComparator then assumes departure.
        if (params != null)
            this.requestParams = new TalnolorConnectionRequestParams(params);
    }

    /**
     * Creates a shallow Copy of the given ConnectionHolder
     *
     * @param prototype The prototype object
     */
    public GenericConnectionHolder(GenericConnectionHolder prototype) {
        // Empty lists are passed so the chained constructor adds nothing; both lists are replaced
        // just below.
        this(prototype.requestParams, Collections.emptyList(), Collections.emptyList(),
                prototype.hasEarlier, prototype.hasLater, prototype.calendar,
                prototype.finished, prototype.sotState, prototype.sortType);
        // New lists, so set or sort on the copy keeps the prototype's order; the Connection and
        // Message objects themselves are shared.
        connections = new ArrayList(prototype.connections);
        messages = new ArrayList(prototype.messages);
    }

    /**
     * Constructor that fixes all information needed by this
     * ConnectionHolder.
     *
     * @param params        The TalnolorRequestParams that were used to generate
     *                      the content.
     * @param connections   The Connections.
     * @param messages      The Messages.
     * @param hasEarlier    Denoting whether there are previous Connections
     *                      available.
     * @param hasLater      Denoting whether there are further Connections available.
     * @param calendar      The MyCalendar for which the Connections were loaded.
     * @param finished      Whether the request ended empty.
     * @param sotState      The SotState.
     * @param sortTypeGiven The TalnolorDataTypes.ConnectionSortType in which the Connections were
     *                      retrieved.
     */
    public GenericConnectionHolder(TalnolorConnectionRequestParams params, List connections,
                                      List messages, boolean hasEarlier, boolean hasLater, MyCalendar calendar,
                                      boolean finished, SotState sotState, TalnolorDataTypes.ConnectionSortType sortTypeGiven) {
        this(params);
        this.connections.addAll(connections);
        this.messages.addAll(messages);
        this.hasEarlier = hasEarlier;
        this.hasLater = hasLater;
        this.calendar = calendar;
        this.finished = finished;
        this.sotState = sotState;
        this.sortType = sortTypeGiven;
    }

    /**
     * Not supported by this implementation.
     *
     * @return Always null.
     * @see de.talnolor.data.ConnectionHolder#getConnectionId(de.talnolor.data.Connection)
     */
    @Override
    public String getConnectionId(Connection con) {
        return null;
    }

    /**
     * This implementation provides no ScoredConnectionProvider.
     */
    @Override
    public ScoredConnectionProvider getScoredConnectionProvider() {
        return null;
    }

    /**
     * This retrieves the requested Connection of this ConnectionHolder.
     *
     * @param index The index of the Connection that is to be retrieved.
     *
     * @return The Connection that is stored at the given Index.
     */
    @Override
    public Connection getConnection(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getConnectionCount() - 1.
        return (Connection) connections.get(index);
    }

    /**
     * @see de.talnolor.data.ConnectionHolder#getCalendar()
     */
    @Override
    public MyCalendar getCalendar() {
        return calendar;
    }

    /**
     * @see de.talnolor.data.ConnectionHolder#isLoaded()
     */
    @Override
    public boolean isLoaded() {
        return hasEarlier;
    }

    /**
     * @return The SotState of this ConnectionHolder.
     * @see ConnectionHolder#getSotState()
     */
    @Override
    public SotState getSotState() {
        return sotState;
    }

    /**
     * Returns a copy of this ConnectionHolder in which the Connection at the Index
     * of the given Connection is replaced by the given Connection.
     *
     * @return The copy, or null if the given Connection is not contained.
     * @see de.talnolor.data.ConnectionHolder#withConnection(de.talnolor.data.Connection)
     */
    @Override
    public ConnectionHolder withConnection(Connection newCon) {
        ConnectionHolder res = null;
        // A negative index means newCon matched no held Connection; the result is then null, not
        // this.
        int index = DataUtils.indexOfConnection(this.connections, newCon);
        if (index >= 0) {
            // Replaced in a copy so that this holder keeps its original Connection.
            GenericConnectionHolder tmpRes = new GenericConnectionHolder(this);
            tmpRes.connections.set(index, newCon);
            res = tmpRes;
        }
        return res;
    }

    /**
     * This allows to retrieve the number of Connections stored in this ConnectionHolder.
     *
     * @return The number of Connections stored in this ConnectionHolder.
     */
    @Override
    public int getConnectionCount() {
        if (this.connections == null) return 0;
        else return this.connections.size();
    }

    /**
     * This creates a new Instance of the Comparator in charge for sorting
     * Connections into the given Order.
     *
     * @param sortType The TalnolorDataTypes.ConnectionSortType denoting the Order
     *                 of Sorting.
     * @return A Comparator for sorting Connections of the format
     * this ConnectionHolder holds.
     */
    public Comparator createComparator(TalnolorDataTypes.ConnectionSortType sortType) {
        boolean departure = true;
        // Without request params the comparator assumes departure order.
        if (requestParams != null) departure = requestParams.isDeparture();
        return new DefaultConnectionComparator(sortType, departure);
    }

    /**
     * @return Whether further Connections are available.
     */
    @Override
    public boolean canLoadMore() {
        return this.hasLater;
    }

    /**
     * Sorts the Connections held by this Implementation according to
     * the given Sort Order by means of the TalnolorDataTypes.ConnectionSortType
     */
    public void sortConnections(TalnolorDataTypes.ConnectionSortType sortType) {
        TalnolorDataTypes.ConnectionSortType sortOrder = sortType;
        // Null falls back to TIME_AUTO, and TIME_AUTO is what gets stored as the sort type.
        if (sortOrder == null) sortOrder = TalnolorDataTypes.ConnectionSortType.TIME_AUTO;
        Collections.sort(this.connections, createComparator(sortOrder));
        this.sortType = sortOrder;
    }

    /**
     * Retrieves the Request Params that this ConnectionList has been created
     * with.
     *
     * @return The Request Params that this ConnectionList has been created
     *         with.
     */
    @Override
    public TalnolorConnectionRequestParams getRequestParams() {
        return this.requestParams;
    }

    /**
     * This retrieves the requested Message of this ConnectionHolder.
     *
     * @param index The index of the Message that is to be retrieved.
     *
     * @return The Message that is stored at the given Index.
     */
    @Override
    public Message getMessage(int index) {
        return (Message) this.messages.get(index);
    }

    /**
     * Allows to retrieve the Count of Messages stored in this ConnectionHolder
     *
     * @return The Number of Messages stored in this ConnectionHolder.
     */
    @Override
    public int getMessageCount() {
        if (this.messages == null) return 0;
        else return this.messages.size();
    }

    /**
     * @return Whether the request ended empty.
     */
    @Override
    public boolean isEmptyResult() {
        return this.finished;
    }

    /**
     * Returns this ConnectionHolder if it already has the given Sort Order,
     * otherwise a copy sorted by the given TalnolorDataTypes.ConnectionSortType.
     *
     * @param sortType An TalnolorDataTypes.ConnectionSortType denoting the Order of Sorting.
     *
     * @return The ConnectionHolder that is sorted according to the
     *         TalnolorDataTypes.ConnectionSortType object.
     */
    @Override
    public ConnectionHolder withSortType(TalnolorDataTypes.ConnectionSortType sortType) {
        ConnectionHolder res = null;
        // Reference comparison of enum constants. If both are null, this is returned unsorted. A
        // null request on a TIME_AUTO holder still yields a freshly sorted copy.
        if (this.sortType == sortType) {
            res = this;
        } else {
            // Sorted in a copy, so this holder keeps its order and sort type.
            GenericConnectionHolder tmpRes = new GenericConnectionHolder(this);
            tmpRes.sortConnections(sortType);
            res = tmpRes;
        }
        return res;
    }

    /**
     * @return true if at least one Connection has a subscription state other than
     *         TalnolorDataTypes.SubscriptionState.NO
     */
    @Override
    public boolean canSort() {
        int i = 0;
        boolean res = false;
        int count4Sort = this.getConnectionCount();
        Connection tmpCon = null;
        // Stops at the first Connection whose state is not NO; an empty holder yields false.
        for (i = 0; i < count4Sort && !res; i++) {
            tmpCon = this.getConnection(i);
            res = tmpCon.getIntervalSubscriptionState() != TalnolorDataTypes.SubscriptionState.NO;
        }
        return res;
    }

    /**
     * This retrieves the ConnectionSortType currently associated
     * with this ConnectionHolder.
     *
     * @return The TalnolorDataTypes.ConnectionSortType currently associated with
     *         this ConnectionHolder.
     */
    @Override
    public TalnolorDataTypes.ConnectionSortType getSortType() {
        return this.sortType;
    }

    /**
     * This retrieves the combined subscription state of all Connections of this
     * ConnectionHolder.
     *
     * @return YES if no Connection is unsubscribed or partially subscribed,
     *         PARTIAL if there are subscribed and unsubscribed ones, otherwise NO.
     */
    @Override
    public TalnolorDataTypes.SubscriptionState getSubscriptionState() {
        // With no Connections neither flag is set and the result is YES.
        boolean foundSimpleSub = false;
        boolean foundNONE = false;
        Connection con = null;
        for (int i = 0; i < this.getConnectionCount(); i++) {
            con = this.getConnection(i);
            switch (con.getIntervalSubscriptionState()) {
                case YES:
                    foundSimpleSub = true;
                    break;
                // PARTIAL counts as both subscribed and unsubscribed, so on its own it already
                // makes the result PARTIAL.
                case PARTIAL:
                    foundSimpleSub = true;
                    foundNONE = true;
                    break;
                case NO:
                    foundNONE = true;
                    break;
            }
            // Once both flags are set the result is fixed at PARTIAL, so later Connections need
            // not be read.
            if (foundSimpleSub && foundNONE) break;
        }
        // Example: YES and NO give PARTIAL, NO and NO give NO, and YES alone gives YES.
        return foundNONE ? foundSimpleSub ? TalnolorDataTypes.SubscriptionState.PARTIAL : TalnolorDataTypes.SubscriptionState.NO : TalnolorDataTypes.SubscriptionState.YES;
    }

}
