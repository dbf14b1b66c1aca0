/*
 * Abstract AppDatabase2 subclass whose single abstract method returns a DBTicketStorageDao.
 */
package com.miravex.rmv30.data.storage;

import talnolor.AppDatabase2;


public abstract class DBTicketStorageDatabase extends AppDatabase2 {

    public abstract DBTicketStorageDao dbTicketsDao();
}
