package de.talnolor.data.ticketing;

import talnolor.f16;
import talnolor.fp6;
import talnolor.i46;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes every content row whose entitlementId is not among ids. Under SQL rules, a NULL among
 * the bound ids makes NOT IN yield NULL for each row, so nothing is deleted.
 */
public final class DeleteContentsNotInCallable implements Callable<fp6> {
    public final List ids;

    public final EntitlementDaoImpl dao;

    public DeleteContentsNotInCallable(EntitlementDaoImpl daoImpl, ArrayList list) {
        this.dao = daoImpl;
        this.ids = list;
    }

    @Override
    public final fp6 call() {
        final StringBuilder _stringBuilder = f16.b();
        _stringBuilder.append("DELETE FROM entitlementContent WHERE entitlementId NOT IN (");
        f16.a(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final i46 _stmt = dao.database.f(_sql);
        int _argIndex = 1;
        final Iterator<String> iterator1 = ids.iterator();
        while (iterator1.hasNext()) {
            final String _item = iterator1.next();
            if (_item == null) {
                _stmt.M0(_argIndex);
            } else {
                _stmt.z(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is built and bound before e(). A failure there leaves e() and i() both
        // uncalled.
        this.dao.database.e();
        try {
            _stmt.G();
            this.dao.database.F();
            return fp6.a;
        } finally {
            this.dao.database.i();
        }
    }
}
