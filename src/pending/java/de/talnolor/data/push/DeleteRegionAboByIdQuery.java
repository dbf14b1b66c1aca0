package de.talnolor.data.push;

import talnolor.ro5;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteRegionAboByIdQuery extends ro5 {
  public DeleteRegionAboByIdQuery(PushDatabase __db) {
    super(__db);
  }

  @Override
  public final String e() {
    // Uses =, so binding a null id matches no row and deletes nothing.
    final String _query = "DELETE FROM region_abo WHERE id = ?";
    return _query;
  }
}
