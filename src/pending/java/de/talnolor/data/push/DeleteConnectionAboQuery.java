package de.talnolor.data.push;

import talnolor.ro5;

/**
 * No WHERE clause, so every row of connection_abo is removed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteConnectionAboQuery extends ro5 {
  public DeleteConnectionAboQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    final String _query = "DELETE FROM connection_abo";
    return _query;
  }
}
