/*
 * Abstract AppDatabase2 subclass whose single abstract method returns a SubscriptionStorageDao.
 */
package com.miravex.rmv30.data.storage.subscription;

import talnolor.AppDatabase2;


public abstract class SubscriptionStorageDatabase extends AppDatabase2 {

    public abstract SubscriptionStorageDao subscriptionDao();
}
