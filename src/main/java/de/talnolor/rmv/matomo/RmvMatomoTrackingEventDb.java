/*
 * Abstract Room database whose only member hands out the DAO for tracking event rows.
 */
package de.talnolor.rmv.matomo;

import talnolor.RmvMatomoTrackingEventDao;
import androidx.room.RoomDatabase;

public abstract class RmvMatomoTrackingEventDb extends RoomDatabase {

    public abstract RmvMatomoTrackingEventDao getMatomoEventDao();
}
