/*
 * Supplies the ticketing profile screen under a runtime config key and ignores the passed
 * arguments.
 */
package de.talnolor.ticketing.web

import android.content.Context
import android.os.Bundle
import de.talnolor.android.config.RuntimeConfigProvider
import de.talnolor.proguard.Keep
import talnolor.AppConfig2
import talnolor.BaseFragment2
import talnolor.TicketWebFragment3

@Keep
class TicketWebProfileScreenProvider : RuntimeConfigProvider<BaseFragment2> {

    override val key = "de.talnolor.ticketing.web.PROFILE"

    override suspend fun getValue(
        context: Context,
        arguments: Bundle?
    ): BaseFragment2 {
        // Only the TICKETING_WEB_PROFILE_URL value varies; every other argument is a fixed blank,
        // null or false, the same values the ticketing URL provider passes.
        return TicketWebFragment3.newInstance(
            AppConfig2.instance.getStringWithDefault(
                "TICKETING_WEB_PROFILE_URL",
                ""
            ),
            "",
            "",
            "",
            null,
            null,
            false
        )
    }
}
