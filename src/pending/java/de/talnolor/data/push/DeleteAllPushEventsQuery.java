package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteAllPushEventsQuery extends ro5 {
  public DeleteAllPushEventsQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // No WHERE clause, so every push event of every abo is removed.
    final String _query = "DELETE FROM push_event";
    return _query;
  }
}
