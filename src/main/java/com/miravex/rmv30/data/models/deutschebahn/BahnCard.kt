/*
 * Lists discount card options, each pairing a card type and an optional class code with a string
 * resource that toString(context) resolves to display text.
 */
package com.miravex.rmv30.data.models.deutschebahn

import android.content.Context
import com.miravex.rmv30.R

enum class BahnCard(
    val cardType: String,
    val cardClass: String?,
    private val descriptionResId: Int
) {
    FIRST_CLASS_25("25", "1", R.string.bahn_card_first_class_25),
    FIRST_CLASS_50("50", "1", R.string.bahn_card_first_class_50),
    SECOND_CLASS_25("25", "2", R.string.bahn_card_second_class_25),
    SECOND_CLASS_50("50", "2", R.string.bahn_card_second_class_50),
    /**
     * NONE has type "0" and a null class, so code reading cardClass must handle null.
     */
    NONE("0", null, R.string.bahn_card_none);

    fun toString(context: Context): String {
        return context.getString(descriptionResId)
    }
}
