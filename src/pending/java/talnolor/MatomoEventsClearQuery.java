/*
 * Supplies a statement that deletes every row of the matomoEvents table, bound to the given
 * tracking database.
 */
package talnolor;

import de.talnolor.rmv.matomo.RmvMatomoTrackingEventDb;

public final class MatomoEventsClearQuery extends StatementHolder {

    public MatomoEventsClearQuery(RmvMatomoTrackingEventDb db) {
        super(db);
    }

    @Override
    public final String getQuery() {
        return "DELETE FROM matomoEvents";
    }
}
