package de.talnolor.data.push;

import talnolor.ro5;

/**
 * No WHERE clause, so every row of region_abo is removed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteRegionAboQuery extends ro5 {
  public DeleteRegionAboQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    final String _query = "DELETE FROM region_abo";
    return _query;
  }
}
