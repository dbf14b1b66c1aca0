/*
 * Merges the connections and messages of several per-source connection holders into one holder for
 * a single connection group. Sources are kept in a map ordered by the group's request ids, and
 * rebuild walks them in that order through mergeSource. mergeSource fills the shared lists (scored
 * connections, checksum-to-source map, merged items, messages) and the paging flags. withSortType
 * and withConnection never modify this instance: each returns this unchanged or builds a copy,
 * changes it, then rebuilds it.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionHolder;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Message;
import de.talnolor.data.MessageHolder;
import de.talnolor.data.RecursiveMessageHolder;
import de.talnolor.data.ScoredConnection;
import de.talnolor.data.ScoredConnectionProvider;
import de.talnolor.data.generic.GenericConnectionHolder;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.utils.SpecificOrderingComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class MultiSourceConnectionHolder extends GenericConnectionHolder implements RecursiveMessageHolder {

    /**
     * Exposes only child holders: it reports zero messages and returns null for every position.
     * Its messages list alternates between each source holder and that source's group message
     * holder.
     */
    public static class UnfilteredMessageHolder implements RecursiveMessageHolder {
        public List messages = new ArrayList<>();

        private UnfilteredMessageHolder() {}

        @Override
        public int getMessageCount() {
            return 0;
        }

        public void reset() {
            messages = new ArrayList<>();
        }

        @Override
        public Message getMessage(int position) {
            return null;
        }

        @Override
        public List getChildMessageHolders() {
            return messages;
        }
    }

    /**
     * Filled by rebuild and kept sorted by descending score; getConnection and getConnectionCount
     * index into it.
     */
    public final List<ScoredConnection> scoredConnections = new ArrayList<>();   // scored connections to show
    public final Map<String, String> sourceNameByKey = new HashMap<>(); // connection checksum to the request id of its source holder
    /**
     * Per source in map order, holds that source's connections and then its group message holder.
     * For sources A and B this gives A's connections, A's message, B's connections, B's message.
     */
    public final List mergedItems = new ArrayList<>();
    public final UnfilteredMessageHolder unfilteredMessages = new UnfilteredMessageHolder();
    public final ConnectionGroupConfiguration groupConfiguration;
    public final SortedMap<String, ConnectionHolder> holdersBySource;

    public MultiSourceConnectionHolder(TalnolorConnectionRequestParams requestParams, ConnectionGroupConfiguration groupConfiguration, Map<String, ConnectionHolder> holdersBySource) {
        super(requestParams);
        this.groupConfiguration = groupConfiguration;
        // The comparator orders keys by their position in the group's request ids, so sources
        // merge in configured order and the earliest source wins when duplicates are found.
        this.holdersBySource = new TreeMap<>(new SpecificOrderingComparator(groupConfiguration.getRequestIds()));
        this.holdersBySource.putAll(holdersBySource);
        rebuild();
    }

    public MultiSourceConnectionHolder(MultiSourceConnectionHolder holder) {
        // Leaves all derived lists empty and copies the source map with its ordering comparator.
        // Callers must call rebuild before using the copy.
        super(holder);
        groupConfiguration = holder.groupConfiguration;
        sortType = holder.sortType;
        holdersBySource = new TreeMap<>(holder.holdersBySource);
    }

    public static int compareByScoreDesc(ScoredConnection a, ScoredConnection b) {
        // Arguments are swapped to sort high scores first. For scores 5 and 9 it returns
        // Long.compare(9, 5) = 1, so the connection with score 5 sorts after the one with score 9.
        return Long.compare(b.getScore(), a.getScore());
    }

    public final void addConnection(String sourceName, ScoredConnection atomicConnection) {
        String checksum = atomicConnection.getConnection().getChecksum();

        // Connections are identified by checksum. A second connection with the same checksum, from
        // any source, is dropped and keeps the first source's name.
        if (sourceNameByKey.containsKey(checksum)) {
            // Duplicate, do not add to scoredConnections
            return;
        }

        scoredConnections.add(atomicConnection);
        sourceNameByKey.put(checksum, sourceName);
    }

    public final void rebuild() {

        // Assemble Connection list out of holders
        scoredConnections.clear();
        // Resets everything mergeSource appends to, so repeated rebuilds do not accumulate
        // entries. sortType, calendar and finished are not reset, so a sort type chosen earlier
        // stays in effect.
        sourceNameByKey.clear();
        mergedItems.clear();
        messages.clear();
        unfilteredMessages.reset();

        // Merge connections from our data sources
        hasLater = false;
        hasEarlier = false;
        for (String source : holdersBySource.keySet()) {
            mergeSource(source);
        }

        // sort merged connection list by descending score
        scoredConnections.sort(MultiSourceConnectionHolder::compareByScoreDesc);
    }

    public final void addToConnectionList(ScoredConnection c) {
        mergedItems.add(c.getConnection());
    }

    @Override
    public MessageHolder getSelf() {
        return unfilteredMessages;
    }

    @Override
    public List getChildMessageHolders() {
        return mergedItems;
    }

    @Override
    public String getConnectionId(Connection connection) {
        return sourceNameByKey.get(connection.getChecksum());
    }

    @Override
    public Connection getConnection(int index) {
        return scoredConnections.get(index).getConnection();
    }

    @Override
    public boolean isLoaded() {
        // Reports the ability to load earlier results only when some source could and the group is
        // scrollable.
        return hasEarlier && groupConfiguration.isScrollable();
    }

    @Override
    public int getConnectionCount() {
        return scoredConnections.size();
    }

    @Override
    public boolean canLoadMore() {
        return hasLater && groupConfiguration.isScrollable();
    }

    @Override
    public ConnectionHolder withSortType(TalnolorDataTypes.ConnectionSortType sortType) {
        if (this.sortType == sortType) {
            return this;
        }
        // A copy is needed because rebuilding with another sort type would change the lists this
        // holder's readers depend on.
        MultiSourceConnectionHolder other = new MultiSourceConnectionHolder(this);
        other.sortType = sortType;
        other.rebuild();
        return other;
    }

    @Override
    public boolean canSort() {
        // Sorting is only offered when the group has exactly one source. With two or more request
        // ids this returns false whatever the parent would say.
        if (groupConfiguration.getRequestIds().size() == 1) {
            return super.canSort();
        }
        return false;
    }

    // region Merge
    public final void mergeSource(String sourceName) {
        // Unknown source names are skipped without touching any lists or flags.
        ConnectionHolder source = holdersBySource.get(sourceName);

        if (source == null) {
            return;
        }

        // Only clears finished. Nothing in this class sets it back to true.
        if (!source.isEmptyResult()) {
            // At least one source has connections...
            finished = false;
        }
        ScoredConnectionProvider sourceProvider = source.getScoredConnectionProvider();

        // A source without a provider still clears finished above but adds no connections,
        // messages or paging flags.
        if (sourceProvider == null) {
            return;
        }

        if (sortType == null) {
            // The first source that has a provider decides the sort type, and every later source
            // is queried with that same value.
            sortType = sourceProvider.parseSortType(groupConfiguration.getId());
        }
        List<ScoredConnection> sourceConnections = sourceProvider.getConnections(groupConfiguration.getId(), sortType);

        for (ScoredConnection sc : sourceConnections) {
            addConnection(sourceName, sc);
        }
        if (source.canLoadMore()) {
            hasLater = true;
        }
        if (source.isLoaded()) {
            hasEarlier = true;
        }
        // Adopts the source's calendar when none is set yet or when the source's calendar isBefore
        // the current one. A first source with a null calendar leaves it null.
        if (calendar == null || ((source.getCalendar() != null) && source.getCalendar().isBefore(calendar, true))) {
            calendar = source.getCalendar();
        }

        unfilteredMessages.messages.add(source);
        // Every connection from the source goes into mergedItems, including those that
        // addConnection dropped as checksum duplicates.
        sourceConnections.forEach(c -> addToConnectionList(c));

        for (int i = 0; i < source.getMessageCount(); i++) {
            messages.add(source.getMessage(i));
        }

        // Add the group's message holder to both message lists
        MessageHolder message = sourceProvider.getMessage(groupConfiguration.getId());

        unfilteredMessages.messages.add(message);
        mergedItems.add(message);

    }

    @Override
    public MultiSourceConnectionHolder withConnection(Connection connection) {
        // Collects, per source, the holder that results from applying the connection. A null
        // result means that source could not take the connection, and that source keeps its
        // existing holder.
        Map<String, ConnectionHolder> replacedHolders = new HashMap<>();
        boolean replacedAnything = false;
        for (Map.Entry<String, ConnectionHolder> entry : holdersBySource.entrySet()) {
            ConnectionHolder replaced = entry.getValue().withConnection(connection);

            if (replaced == null) {
                continue;
            }

            if (replaced != entry.getValue()) {
                replacedAnything = true;
            }

            replacedHolders.put(entry.getKey(), replaced);

        }
        // Returns null when no source returned a holder, which tells the caller the connection
        // does not belong here.
        if (replacedHolders.isEmpty()) {
            return null;
        }

        // Returns this when every source returned its own instance, so an unchanged holder avoids
        // a rebuild. For example, if A returns itself and B returns a new holder, a rebuilt copy
        // with B replaced is returned.
        if (!replacedAnything) {
            return this;
        }

        MultiSourceConnectionHolder other = new MultiSourceConnectionHolder(this);
        other.holdersBySource.putAll(replacedHolders);
        other.rebuild();
        return other;
    }
    // endregion Merge
}
