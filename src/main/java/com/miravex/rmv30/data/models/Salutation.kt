/*
 * Lists three salutations, each with a numeric string id and a string resource returned by
 * toString(context).
 */
package com.miravex.rmv30.data.models

import android.content.Context
import com.miravex.rmv30.R

enum class Salutation(private val id: String, private val titleResId: Int){
    MR("1", R.string.user_addressing_label_mr), MRS("2", R.string.user_addressing_label_mrs), OTHER("3", R.string.user_addressing_label_other);
    fun toString(context: Context): String{
        return context.getString(titleResId)
    }

    companion object{
        private val byId = entries.associateBy { it.id }

        /**
         * fromId(2) looks up "2" and returns MRS, while an unknown id such as 4 returns null.
         */
        fun fromId(id: Int): Salutation? = byId[id.toString()]
    }
}
