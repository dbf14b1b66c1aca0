/*
 * A reusable Room statement that sets subscribedChannelIds to its one bound value on every
 * region_abo row, with no filter at all.
 */
package de.talnolor.data.push;
import androidx.room.SharedSQLiteStatement;


@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateRegionAboChannelsQuery extends SharedSQLiteStatement {
  public UpdateRegionAboChannelsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE region_abo SET subscribedChannelIds = ?";
    return _query;
  }
}
