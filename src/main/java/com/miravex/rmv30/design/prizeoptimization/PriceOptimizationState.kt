/*
 * Models the two stages of a price optimization as a closed set of states, each carrying
 * preformatted price strings for display.
 */
package com.miravex.rmv30.design.prizeoptimization

import androidx.compose.ui.text.AnnotatedString

/**
 * Because the class is sealed, a when over this type can cover Pending and Optimized without an
 * else branch. Prices are plain strings, so any formatting happens before construction.
 */
sealed class PriceOptimizationState {

    /**
     * Die Kosten werden gerade optimiert.
     * Wir geben einen vorläufigen Preis an.
     *
     * @param description Hinweistext zur laufenden Preisoptimierung
     * @param preliminaryPrice der Preis vor den Rabatten
     */
    data class Pending(
        val description: AnnotatedString,
        val preliminaryPrice: String
    ) : PriceOptimizationState()

    /**
     * Die Preisoptimierung wurde durchgeführt.
     *
     * @param preliminaryPrice der Preis ohne Rabatte
     * @param optimizedPrice der Preis mit Rabatten
     * @param ticketDetails einzelne Fahrkarten zu der [optimizedPrice] führt
     */
    data class Optimized(
        val preliminaryPrice: String,
        val optimizedPrice: String,
        val ticketDetails: List<Pair<String, String>>

    ) : PriceOptimizationState()

}
