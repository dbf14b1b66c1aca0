package com.miravex.rmv30.data.storage.subscription

import talnolor.ib5
import talnolor.ro5

/**
 * Shared statement that deletes all subscriptions of one type.
 */
class NoResultsViewHolder(db: ib5) : ro5(db) {
    /**
     * Matches every account; only type narrows the delete.
     */
    override fun e(): String = "delete from subscription where type is ?"
}
