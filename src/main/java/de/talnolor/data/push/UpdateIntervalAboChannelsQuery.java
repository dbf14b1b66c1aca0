/*
 * A reusable Room statement that sets subscribedChannelIds to its one bound value on every
 * interval_abo row, with no filter at all.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateIntervalAboChannelsQuery extends SharedSQLiteStatement {
  public UpdateIntervalAboChannelsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE interval_abo SET subscribedChannelIds = ?";
    return _query;
  }
}
