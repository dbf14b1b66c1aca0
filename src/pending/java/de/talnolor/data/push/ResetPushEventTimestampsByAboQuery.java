package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResetPushEventTimestampsByAboQuery extends ro5 {
  public ResetPushEventTimestampsByAboQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // Uses IS rather than =, so a null aboId matches events whose aboId is NULL.
    final String _query = "UPDATE push_event SET timestamp = received WHERE aboId IS ?";
    return _query;
  }
}
