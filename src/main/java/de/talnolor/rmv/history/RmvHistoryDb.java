/*
 * Abstract Room database that exposes one DAO for location history and one for connection history;
 * RmvHistoryDb_Impl implements it.
 */
package de.talnolor.rmv.history;

import talnolor.ConnectionHistoryDao;
import talnolor.LocationHistoryDao;
import talnolor.AppDatabase2;

public abstract class RmvHistoryDb extends AppDatabase2 {
    public abstract LocationHistoryDao getLocationHistoryDao();

    public abstract ConnectionHistoryDao getConnectionHistoryDao();
}
