/*
 * Holds a preview lambda that shows PriceOptimization in its Pending state above its Optimized
 * state. It uses fixed sample prices and empty onShowDetails callbacks. Both states show the same
 * preliminary price, so the two renderings can be compared directly.
 */
package com.miravex.rmv30.design.prizeoptimization

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.miravex.rmv30.design.Grid

internal object ComposableSingletonsPriceOptimizationKt {

    // Vorschau beider Zustände untereinander
    internal val `lambda$210112796` : @Composable () -> Unit = @Composable {
        // Grid.TWO serves both as the outer padding and as the gap between the two states.
        Column(modifier = Modifier.padding(Grid.TWO)) {
            PriceOptimization(
                state = PriceOptimizationState.Pending(
                    description = AnnotatedString("Die Preisoptimierung kann basierend auf dem Nutzerverhalten bis zu drei Tage dauern."),
                    preliminaryPrice = "9,80 €"
                ),
                onInfoClick = {}
            )
            Spacer(modifier = Modifier.height(Grid.TWO))
            // The detail amounts 3,30 € and 2,10 € add up to the optimizedPrice of 5,40 €, while
            // preliminaryPrice stays at 9,80 €.
            PriceOptimization(
                state = PriceOptimizationState.Optimized(
                    preliminaryPrice = "9,80 €",
                    optimizedPrice = "5,40 €",
                    ticketDetails = listOf(
                        "Einzelfahrkarte (Preisstufe: 3, SparPass Rabatt)" to "3,30 €",
                        "Kurzstrecke (Preisstufe: 3)" to "2,10 €"
                    )
                ),
                onInfoClick = {}
            )
        }
    }
}
