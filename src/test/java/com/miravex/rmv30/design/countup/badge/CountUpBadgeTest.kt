/*
 * Checks the content description each CountUpBadge exposes, read back in layout order through
 * ComposeHarness.descriptions(). It also checks which BadgeMode controlBadgeMode picks from a
 * purchase Date and a current time in milliseconds.
 */
package com.miravex.rmv30.design.countup.badge

import androidx.compose.foundation.layout.Column
import com.miravex.rmv30.design.ComposeHarness
import com.miravex.rmv30.design.controllview.layout.controlBadgeMode
import com.miravex.rmv30.design.theme.RmvTheme
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check badge of the ticket control view and what a screen reader announces for it. */
@RunWith(RobolectricTestRunner::class)
class CountUpBadgeTest {
    @Test
    fun badgeAnnouncesTheElapsedTimeOrTheWallClockInGerman() {
        // The descriptions come back in Column order, so the expected list follows the order of
        // the badges below.
        val harness = ComposeHarness {
            RmvTheme(showDarkTheme = false) {
                Column {
                    // MM:ss values are spelled out as minutes and seconds: a zero minute part is
                    // dropped ("00:05" gives 5 Sekunden), and 1 takes the singular ("01:01").
                    CountUpBadge(mode = BadgeMode.CountUp("04:23"))
                    CountUpBadge(mode = BadgeMode.CountUp("00:05"))
                    CountUpBadge(mode = BadgeMode.CountUp("01:01"))
                    CountUpBadge(mode = BadgeMode.CurrentTime("08:05:09"))
                    CountUpBadge(mode = BadgeMode.CountUp("4:23"))
                }
            }
        }

        assertEquals(
            listOf(
                "4 Minuten und 23 Sekunden seit Kauf des Tickets vergangen. Prüfmerkmal für Ticket-Kontrolle.",
                "5 Sekunden seit Kauf des Tickets vergangen. Prüfmerkmal für Ticket-Kontrolle.",
                "1 Minute und 1 Sekunde seit Kauf des Tickets vergangen. Prüfmerkmal für Ticket-Kontrolle.",
                "Aktuelle Systemzeit, 08:05 Uhr und 09 Sekunden. Prüfmerkmal für Ticket-Kontrolle.",
                // Not in the MM:ss shape, so it is read out as it stands.
                "4:23 seit Kauf des Tickets vergangen. Prüfmerkmal für Ticket-Kontrolle.",
            ),
            harness.descriptions(),
        )
    }

    @Test
    fun controlViewCountsUpForTwoMinutesAfterPurchaseThenShowsTheClock() {
        // A fixed purchase instant makes every offset below exact.
        val bought = Date(1_700_000_000_000L)

        assertEquals(BadgeMode.CountUp("00:00"), controlBadgeMode(bought, bought.time))
        // 65_400 ms is 65.4 s. Only whole seconds count, which gives 1 min 5 s, shown as 01:05.
        assertEquals(BadgeMode.CountUp("01:05"), controlBadgeMode(bought, bought.time + 65_400L))
        // 119_999 ms is still under two minutes and truncates to 01:59.
        assertEquals(BadgeMode.CountUp("01:59"), controlBadgeMode(bought, bought.time + 119_999L))
        // At exactly 120_000 ms the mode switches to the clock. Only the class is compared because
        // the clock text depends on the wall time.
        assertEquals(BadgeMode.CurrentTime::class, controlBadgeMode(bought, bought.time + 120_000L)::class)
    }
}
