package de.talnolor.rmv.matomo;

import talnolor.RmvMatomoTrackingEventDao;
import talnolor.ib5;

/**
 * Database for tracking events; a subclass supplies the event DAO.
 */
public abstract class RmvMatomoTrackingEventDb extends ib5 {

    public abstract RmvMatomoTrackingEventDao getMatomoEventDao();
}
