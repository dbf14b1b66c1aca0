/*
 * Supplies fixed sample content for the day ticket destination layout as two composable lambdas
 * kept in a singleton object, so each is created once and reused. lambda1 calls
 * TicketDestinationDayTicket with hard-coded labels and values. lambda2 places that same call
 * inside a full-width Surface with Grid.TWO padding and the theme's content background.
 */
package com.miravex.rmv30.design.controllview.layout.destination

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.design.controllview.layout.destination.DayTicketContent as ComposableContent
import androidx.compose.ui.res.stringResource
import com.miravex.rmv30.legacy.design.R

/**
 * Private to this file, so sibling files in the package can declare the same alias without a
 * clash.
 */
private typealias DayTicketContent = @Composable () -> Unit

internal object ComposableSingletonsTicketDestinationDayTicket {
    /**
     * Arguments are positional, so reordering the callee's parameters silently shifts every value.
     * The three nulls need those parameters to be nullable.
     */
    internal val lambda1: ComposableContent = {
        TicketDestinationDayTicket(
            Modifier.fillMaxWidth(),
            Grid.FOURTEEN,
            "Transit-Handyticket",
            "Tageskarte Erw. zum Transit-SparPass",
            "Hofheim am Taunus-Marxheim Bürgerhaus",
            "28.02.2024 / 15:49 Uhr",
            "6673",
            "Gültig ab:",
            "Gültig bis:",
            stringResource(R.string.controlview_label_price_level),
            "5000",
            "Start-TG",
            stringResource(R.string.controlview_label_destination),
            "Von:",
            stringResource(R.string.controlview_label_via),
            "Ausgegeben durch:",
            "29.02.2024 / 05:00 Uhr",
            "4",
            "3500",
            "Nicht übertragbar. Nur gültig in Verbindung mit dem oben genannten Kontrollmedium. Gilt im angegebenen Gültigkeitszeitraum deutschlandweit in allen Verkehrsmitteln des Öffentlichen Personalverkehrs in der 2.Klasse. Die Nutzung des Fernverkehrs ist ausgeschlossen. Keine MItnahme electricity",
            "Transit Service Company",
        )
    }

    internal val lambda2: ComposableContent = {
        Surface(
            Modifier
                .fillMaxWidth()
                .padding(Grid.TWO),
            color = RmvTheme.colors.bg.content,
            content = lambda1,
        )
    }
}
