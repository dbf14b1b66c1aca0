package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateConnectionAboChannelsQuery extends ro5 {
  public UpdateConnectionAboChannelsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // No WHERE clause, so subscribedChannelIds is overwritten on every connection_abo row.
    final String _query = "UPDATE connection_abo SET subscribedChannelIds = ?";
    return _query;
  }
}
