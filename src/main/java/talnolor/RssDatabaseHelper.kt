/*
 * Opens the database file rss.db at schema version 4 through SQLiteOpenHelper with no cursor
 * factory; the create and upgrade callbacks have empty bodies.
 */
package talnolor

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class RssDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "rss.db", null, 4) {
    override fun onCreate(db: SQLiteDatabase?) {
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }
}
