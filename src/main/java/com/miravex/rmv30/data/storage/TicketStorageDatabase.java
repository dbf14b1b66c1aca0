/*
 * Abstract AppDatabase2 subclass whose single abstract method returns a TicketStorageDao.
 */
package com.miravex.rmv30.data.storage;

import talnolor.AppDatabase2;


public abstract class TicketStorageDatabase extends AppDatabase2 {
    public abstract TicketStorageDao ticketsDao();
}
