package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateJourneyAboChannelsQuery extends ro5 {
  public UpdateJourneyAboChannelsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // No WHERE clause, so subscribedChannelIds is overwritten on every journey_abo row.
    final String _query = "UPDATE journey_abo SET subscribedChannelIds = ?";
    return _query;
  }
}
