package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateRegionAboChannelsQuery extends ro5 {
  public UpdateRegionAboChannelsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // No WHERE clause, so subscribedChannelIds is overwritten on every region_abo row.
    final String _query = "UPDATE region_abo SET subscribedChannelIds = ?";
    return _query;
  }
}
