package de.talnolor.data.push;

import talnolor.ro5;

/**
 * No WHERE clause, so every row of journey_abo is removed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteJourneyAboQuery extends ro5 {
  public DeleteJourneyAboQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    final String _query = "DELETE FROM journey_abo";
    return _query;
  }
}
