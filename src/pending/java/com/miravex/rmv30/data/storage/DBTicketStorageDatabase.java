package com.miravex.rmv30.data.storage;

import talnolor.AppDatabase2;
import talnolor.DbTicketDao;

public abstract class DBTicketStorageDatabase extends AppDatabase2 {

    /**
     * Returns DbTicketDao, which is distinct from the TicketDao of TicketStorageDatabase.
     */
    public abstract DbTicketDao ticketDao();
}
