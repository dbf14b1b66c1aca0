/*
 * Supplies an update statement that sets visitDate on rows matching a channelId; the first
 * placeholder binds the date and the second binds the channel.
 */
package talnolor;

import de.talnolor.data.rss.RssDatabase;

public final class UpdateEventVisitDateQuery extends StatementHolder {
    public UpdateEventVisitDateQuery(RssDatabase rssDatabase) {
        super(rssDatabase);
    }

    @Override
    public final String getQuery() {
        return "UPDATE event SET visitDate = ? WHERE channelId = ?";
    }
}
