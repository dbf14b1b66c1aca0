package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResetAllPushEventTimestampsQuery extends ro5 {
  public ResetAllPushEventTimestampsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // No WHERE clause, so received is copied into timestamp on every push_event row.
    final String _query = "UPDATE push_event SET timestamp = received";
    return _query;
  }
}
