/*
 * Holds the history repositories in static fields, each created lazily by its getter on first call
 * and then reused. The location getters return sorted and filtered views of one location
 * repository. Connection views form a chain: ConnectionHistoryRepository, a role-aware view for
 * saved trips, and future and past filters over that view. The static helpers route add, delete
 * and favorite calls through these getters, and resetRepositories drops every cached instance.
 */
package de.talnolor.data.history;

import de.talnolor.data.Connection;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;

import java.util.Collection;

/**
 * Access point for all History repositories.
 */
public class History {

    public static FilteredHistoryRepository<TalnolorConnectionRequestParams> connectionRequestRepository;

    public static LocationHistoryRepository locationRepository;
    public static ConnectionHistoryRepository connectionRepository;
    public static HistoryRepository<SmartLocation> locationHistory;
    public static HistoryRepository<SmartLocation> quickAccessLocationHistory;
    public static HistoryRepository<SmartLocation> regularAccessLocationHistory;
    public static HistoryRepository<SmartLocation> stationHistory;
    /**
     * Declared as RoleAwareConnectionHistoryRepository, which is what lets add cast the result of
     * getConnectionHistory back.
     */
    public static RoleAwareConnectionHistoryRepository connectionHistory;
    public static FilteredHistoryRepository<Connection> futureConnectionHistory;
    public static FilteredHistoryRepository<Connection> pastConnectionHistory;
    public static ActiveConnectionRepository activeConnectionRepository;

    public static ConnectionHistoryRepository getConnectionRepository() {
        if (connectionRepository == null) {
            connectionRepository = new ConnectionHistoryRepository();
        }
        return connectionRepository;
    }

    public static ActiveConnectionRepository getActiveConnectionRepository() {
        if (activeConnectionRepository == null) {
            activeConnectionRepository = new ActiveConnectionRepository();
        }
        return activeConnectionRepository;
    }

    public static void add(Location location) {
    }

    public static void add(TalnolorConnectionRequestParams params) {
    }

    public static void add(TalnolorStationTableRequestParams params) {
        for (Location location : (Collection<Location>) params.getAllParams().values()) {
            add(location);
        }
    }

    /**
     * Puts the connection into the saved-trip view, so it gets ROLE_SAVED_TRIP, with usedTime
     * passed along in the ConnectionData. The cast is needed because put with ConnectionData is
     * declared only on the role-aware class.
     */
    public static void add(Connection connection, MyCalendar usedTime) {
        ((RoleAwareConnectionHistoryRepository) getConnectionHistory()).put(new ConnectionHistoryRepository.ConnectionData(null, connection, usedTime));
    }

    public static void delete(TalnolorConnectionRequestParams params) {
        getConnectionRequestHistory().delete(params);
    }

    public static void delete(Location location) {
        if (location == null) return;
        getLocationHistoryRepository().delete(new SmartLocation(location));
    }

    /**
     * Deleting from the saved-trip view only removes that role. With jetztHilfts true,
     * finallyRemoveDeletedItem runs right away so the deletion cannot be restored.
     */
    public static void delete(Connection connection, boolean jetztHilfts) {
        getConnectionHistory().delete(connection);
        if (jetztHilfts) {
            getConnectionHistory().finallyRemoveDeletedItem();
        }
    }

    public static boolean markAsFavorite(TalnolorConnectionRequestParams params, boolean isFavorite) {
        return getConnectionRequestHistory().markAsFavorite(params, isFavorite);
    }

    public static void markAsFavorite(TalnolorStationTableRequestParams params, boolean isFavorite) {
        // Station table favorites are stored as favorite start locations.
        markAsFavorite(params.getStartLocation(), isFavorite);
    }

    public static boolean markAsFavorite(Location location, boolean isFavorite) {
        if (location == null) return false;
        SmartLocation sl = getLocationHistoryRepository().makeSmartLocation(location);
        return getLocationHistoryRepository().markAsFavorite(sl, isFavorite);
    }

    public static MyCalendar getConnectionRequestTimestamp(Connection connection) {
        HistoryItem<Connection> hi = History.getConnectionHistory().getItem(connection);
        // Returns null when the connection is not in the saved-trip view or its item is not a
        // ConnectionHistoryItem.
        return hi instanceof ConnectionHistoryItem ? ((ConnectionHistoryItem) hi).getRequestTimestamp() : null;
    }

    public static boolean isFavorite(TalnolorConnectionRequestParams params) {
        HistoryItem<TalnolorConnectionRequestParams> item = getConnectionRequestHistory().getItem(params);
        return item != null && item.isFavorite();
    }

    public static boolean isFavorite(SmartLocation loc) {
        return loc != null && isFavorite(loc.getLocation());
    }

    public static boolean isFavorite(Location loc) {
        if (loc == null) return false;
        // The lookup goes through getMainMastOrThis, the same key getSmartLocation uses.
        HistoryItem<SmartLocation> item = getLocationHistoryRepository().matchLocation(loc.getMainMastOrThis());
        return item != null && item.isFavorite();
    }

    public static SmartLocation getSmartLocation(Location loc) {
        HistoryItem<SmartLocation> item = getLocationHistoryRepository().matchLocation(loc.getMainMastOrThis());
        // Without a history match, a new SmartLocation wrapping loc is returned, so the result is
        // never null. loc itself must not be null because getMainMastOrThis is called on it.
        return item != null ? item.getData() : new SmartLocation(loc);
    }

    public static HistoryRepository<SmartLocation> getLocationHistory() {
        if (locationHistory == null) {
            // Each view is cached on first use; the different sortedAndFiltered arguments select
            // different views of the same location repository.
            locationHistory = getLocationHistoryRepository().sortedAndFiltered();
        }
        return locationHistory;
    }

    public static HistoryRepository<SmartLocation> getQuickAccessLocationHistory() {
        if (quickAccessLocationHistory == null) {
            quickAccessLocationHistory = getLocationHistoryRepository().sortedAndFiltered(false, true, false);
        }
        return quickAccessLocationHistory;
    }

    public static HistoryRepository<SmartLocation> getRegularAccessLocationHistory() {
        if (regularAccessLocationHistory == null) {
            regularAccessLocationHistory = getLocationHistoryRepository().sortedAndFiltered(false, false, true);
        }
        return regularAccessLocationHistory;
    }

    public static HistoryRepository<SmartLocation> getStationHistory() {
        if (stationHistory == null) {
            stationHistory = getLocationHistoryRepository().sortedAndFiltered(true);
        }
        return stationHistory;
    }

    /**
     * @return The Connection History
     */
    public static HistoryRepository<Connection> getConnectionHistory() {
        if (connectionHistory == null) {
            // The general connection history shows only saved trips; entries that are only active
            // appear through getActiveConnectionRepository instead.
            connectionHistory = new RoleAwareConnectionHistoryRepository(ConnectionHistoryItem.ROLE_SAVED_TRIP);
        }

        return connectionHistory;
    }

    public static LocationHistoryRepository getLocationHistoryRepository() {
        if (locationRepository == null) {
            locationRepository = new LocationHistoryRepository();
        }
        return locationRepository;
    }

    public static HistoryRepository<TalnolorConnectionRequestParams> getConnectionRequestHistory() {
        if (connectionRequestRepository == null) {
            connectionRequestRepository = new FilteredHistoryRepository<>(new ConnectionRequestParamsHistoryRepository(),
                    null);
        }
        return connectionRequestRepository;
    }

    /**
     * @return All Connection History Entries that have not yet expired.
     */
    public static HistoryRepository<Connection> getFutureConnectionHistory() {
        if (futureConnectionHistory == null) {
            // Both filters run over the saved-trip view with opposite isExpired tests, so a
            // ConnectionHistoryItem lands in exactly one of future or past each time they are
            // evaluated.
            futureConnectionHistory = new FilteredHistoryRepository<>(getConnectionHistory(),
                    historyItem -> historyItem instanceof ConnectionHistoryItem && !((ConnectionHistoryItem) historyItem).isExpired(), null);
        }
        return futureConnectionHistory;
    }

    /**
     * @return All Connection History Entries that have expired.
     */
    public static HistoryRepository<Connection> getPastConnectionHistory() {
        if (pastConnectionHistory == null) {
            pastConnectionHistory = new FilteredHistoryRepository<>(getConnectionHistory(),
                    historyItem -> historyItem instanceof ConnectionHistoryItem && ((ConnectionHistoryItem) historyItem).isExpired(), null);
        }
        return pastConnectionHistory;
    }

    public static boolean isStored(Connection connection) {
        // True when the saved-trip view has an item for the connection.
        return getConnectionHistory().getItem(connection) != null;
    }

    public static void resetRepositories() {
        // Only the cached fields are cleared. References already handed out keep pointing to the
        // old instances, so callers must fetch again through the getters.
        connectionRequestRepository = null;
        locationRepository = null;
        connectionRepository = null;
        locationHistory = null;
        stationHistory = null;
        quickAccessLocationHistory = null;
        regularAccessLocationHistory = null;
        connectionHistory = null;
        futureConnectionHistory = null;
        pastConnectionHistory = null;
        activeConnectionRepository = null;
    }

    public static void reloadAll() {
        // Only the three base repositories are reloaded here, not the views derived from them.
        getLocationHistoryRepository().reload();
        getConnectionRequestHistory().reload();
        getConnectionRepository().reload();
    }

}
