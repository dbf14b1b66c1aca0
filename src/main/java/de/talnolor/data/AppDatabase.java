package de.talnolor.data;

import android.content.Context;

import talnolor.AppDatabase2;
import talnolor.LocationDatabase;
import androidx.room.Room;

public abstract class AppDatabase extends AppDatabase2 {

    public static AppDatabase instance;

    /**
     * Return an instance of the default database.
     *
     * @param context context used to create the database
     * @return instance of the default database.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        // Lazy singleton guarded by the synchronized method. Only the application context is kept,
        // so later calls return the first instance whatever context they pass.
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, "haf-room-database")
                    .build();
        }

        return instance;
    }

    /**
     * Provide the DAO for shortcut candidates.
     *
     * @return DAO for shortcut candidates.
     */
    public abstract LocationDatabase getShortcutCandidateDao();

}
