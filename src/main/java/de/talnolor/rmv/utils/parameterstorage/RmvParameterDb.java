/*
 * Abstract Room database whose only member hands out the DAO for the parameters table.
 */
package de.talnolor.rmv.utils.parameterstorage;

import talnolor.RmvParameterDao;
import androidx.room.RoomDatabase;

public abstract class RmvParameterDb extends RoomDatabase {

    public abstract RmvParameterDao getParameterDao();
}
