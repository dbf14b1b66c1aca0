package com.miravex.rmv30.data.storage.subscription
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


/**
 * Shared statement that deletes all subscriptions of one type.
 */
class NoResultsViewHolder(db: RoomDatabase) : SharedSQLiteStatement(db) {
    /**
     * Matches every account; only type narrows the delete.
     */
    override fun createQuery(): String = "delete from subscription where type is ?"
}
