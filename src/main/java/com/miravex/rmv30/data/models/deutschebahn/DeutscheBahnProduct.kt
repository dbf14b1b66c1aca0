/*
 * Maps fare product names to enum entries that supply localized header and paragraph text for an
 * info popup.
 */
package com.miravex.rmv30.data.models.deutschebahn

import android.content.Context
import com.miravex.rmv30.R

enum class DeutscheBahnProduct(
    private val productName: String,
    private val infoParagraphResId: Int
) {
    FLEXPREIS("Flexpreis", R.string.db_tickettypes_popup_paragraph_flexpreis),
    FLEXPREIS_PLUS("Flexpreis Plus", R.string.db_tickettypes_popup_paragraph_flexpreis_plus),
    SPARPREIS("Sparpreis", R.string.db_tickettypes_popup_paragraph_sparpreis),
    SUPER_SPARPREIS("Super Sparpreis", R.string.db_tickettypes_popup_paragraph_super_sparpreis);

    companion object {
        /**
         * Matches the whole name ignoring case, so "flexpreis plus" gives FLEXPREIS_PLUS while
         * "Flexpreis Plus 1" gives null.
         */
        fun forProductName(productName: String): DeutscheBahnProduct? {
            return when {
                productName.equals(FLEXPREIS_PLUS.productName, true) -> FLEXPREIS_PLUS
                productName.equals(FLEXPREIS.productName, true) -> FLEXPREIS
                productName.equals(SUPER_SPARPREIS.productName, true) -> SUPER_SPARPREIS
                productName.equals(SPARPREIS.productName, true) -> SPARPREIS
                else -> null
            }
        }
    }

    fun infoHeader(context: Context): String {
        // The header resource is formatted with the product name as its argument, so the name
        // appears untranslated inside the localized text.
        return context.getString(R.string.db_tickettypes_popup_header, productName)
    }

    fun infoParagraph(context: Context): String {
        return context.getString(infoParagraphResId)
    }
}
