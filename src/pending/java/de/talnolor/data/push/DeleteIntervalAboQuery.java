package de.talnolor.data.push;

import talnolor.ro5;

/**
 * No WHERE clause, so every row of interval_abo is removed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteIntervalAboQuery extends ro5 {
  public DeleteIntervalAboQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    final String _query = "DELETE FROM interval_abo";
    return _query;
  }
}
