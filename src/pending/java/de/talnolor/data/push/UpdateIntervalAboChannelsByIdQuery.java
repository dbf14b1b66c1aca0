package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateIntervalAboChannelsByIdQuery extends ro5 {
  public UpdateIntervalAboChannelsByIdQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // Uses IS rather than =, so a null id matches rows whose id is NULL.
    final String _query = "UPDATE interval_abo SET subscribedChannelIds = ? WHERE id is ?";
    return _query;
  }
}
