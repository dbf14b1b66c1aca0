/*
 * Maps travel class ids to entries whose string resource gives the display text.
 */
package com.miravex.rmv30.data.models.deutschebahn

import android.content.Context
import com.miravex.rmv30.R

enum class DeutscheBahnTravelClass(
    private val id: String,
    private val descriptionResId: Int
) {
    FIRST_CLASS("firstclass", R.string.db_travel_class_firstclass),
    SECOND_CLASS("secondclass", R.string.db_travel_class_secondclass),
    OTHER("other", R.string.db_travel_class_other);

    companion object {
        /**
         * Built once from all entries, so fromId is a map lookup, and an unknown id such as
         * "economy" falls back to OTHER instead of failing.
         */
        private val id2Val = entries.associateBy { it.id}
        fun fromId(id: String): DeutscheBahnTravelClass {
            return id2Val[id] ?: OTHER
        }
    }
    fun toString(context: Context): String {
        return context.getString(descriptionResId)
    }
}
