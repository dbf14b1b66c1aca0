package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateIntervalAboChannelsQuery extends ro5 {
  public UpdateIntervalAboChannelsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // No WHERE clause, so subscribedChannelIds is overwritten on every interval_abo row.
    final String _query = "UPDATE interval_abo SET subscribedChannelIds = ?";
    return _query;
  }
}
