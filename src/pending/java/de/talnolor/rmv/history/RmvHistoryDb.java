package de.talnolor.rmv.history;

import talnolor.ConnectionHistoryDao;
import talnolor.LocationHistoryDao;
import androidx.room.RoomDatabase;

/**
 * Room database exposing the DAOs for location and connection history.
 */
public abstract class RmvHistoryDb extends RoomDatabase {
    public abstract LocationHistoryDao getLocationHistoryDao();

    public abstract ConnectionHistoryDao getConnectionHistoryDao();
}
