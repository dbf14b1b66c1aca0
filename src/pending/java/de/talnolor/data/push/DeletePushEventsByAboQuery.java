package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeletePushEventsByAboQuery extends ro5 {
  public DeletePushEventsByAboQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // Uses =, so binding a null aboId matches no row and deletes nothing.
    final String _query = "DELETE FROM push_event WHERE aboId = ?";
    return _query;
  }
}
