/*
 * Holds two composable lambdas as fields of one object. The first stacks five CostOverView calls,
 * one for each CostOverViewType variant, in a padded column spaced by Grid.TWO. The second places
 * that column in a vertically scrollable Surface coloured from LocalColorSystem. Invoking the
 * second lambda composes the whole stack, and the first can also be composed alone, without
 * scrolling or background.
 */
package com.miravex.rmv30.design.payment.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.LocalColorSystem

/**
 * Both fields are created once with the object, so every composition receives the same lambda
 * instances.
 */
object ComposableSingletonsOverViewKt {
  // Shows every CostOverViewType variant stacked in one column.
  internal val `lambda$-720870190`: @Composable () -> Unit = {
    Column(
      modifier = Modifier.padding(Grid.TWO),
      verticalArrangement = Arrangement.spacedBy(Grid.TWO),
    ) {
      // The OverView variant takes no arguments. Across all five entries only the price string and
      // the type change.
      CostOverView(
        Modifier.fillMaxWidth(),
        "Kostenüberblick",
        "* Der anzeigte Preis entspricht dem aktuellen Abo-Preis. Mögliche zukünftige Preisanpassungen sind nicht enthalten.",
        "Abo-Preis",
        "49,99 €",
        CostOverViewType.OverView,
      )
      // The no-op handler is wrapped in remember so the same lambda instance survives
      // recomposition instead of a new one being passed each time.
      CostOverView(
        Modifier.fillMaxWidth(),
        "Kostenüberblick",
        "* Der anzeigte Preis entspricht dem aktuellen Abo-Preis. Mögliche zukünftige Preisanpassungen sind nicht enthalten.",
        "Abo-Preis",
        "99,99 €",
        CostOverViewType.RedeemCouponCode("Coupon Hinzufügen", remember<() -> Unit> { {} }),
      )
      // Besides a remembered no-op handler, this variant nests a CouponDetails value built from
      // three arguments.
      CostOverView(
        Modifier.fillMaxWidth(),
        "Kostenüberblick",
        "* Der anzeigte Preis entspricht dem aktuellen Abo-Preis. Mögliche zukünftige Preisanpassungen sind nicht enthalten.",
        "Abo-Preis",
        "49,99 €",
        CostOverViewType.ShowCouponCodeBenefits(
          remember<() -> Unit> { {} },
          CostOverViewType.CouponDetails("0€", "100 % für die ersten Monat", 2),
        ),
      )
      // This entry and the next pass identical text and prices and differ only in the
      // CostOverViewType subclass, so any difference on screen comes from that type.
      CostOverView(
        Modifier.fillMaxWidth(),
        "Kostenüberblick",
        "* Der anzeigte Preis entspricht dem aktuellen Abo-Preis. Mögliche zukünftige Preisanpassungen sind nicht enthalten.",
        "Abo-Preis",
        "58,00 €",
        CostOverViewType.PreSaleSubscription("5% Rabatt für 1 Monat", "55,10 €"),
      )
      // With this entry the column is taller than many screens, so it depends on the outer
      // Surface's verticalScroll to stay reachable.
      CostOverView(
        Modifier.fillMaxWidth(),
        "Kostenüberblick",
        "* Der anzeigte Preis entspricht dem aktuellen Abo-Preis. Mögliche zukünftige Preisanpassungen sind nicht enthalten.",
        "Abo-Preis",
        "58,00 €",
        CostOverViewType.ActiveSubscription("5% Rabatt für 1 Monat", "55,10 €"),
      )
    }
  }

  // Scrollable surface in the theme's content background colour.
  internal val `lambda$644759694`: @Composable () -> Unit = {
    Surface(
      modifier = Modifier.verticalScroll(rememberScrollState()),
      color = LocalColorSystem.current.bg.content,
      content = `lambda$-720870190`,
    )
  }
}
