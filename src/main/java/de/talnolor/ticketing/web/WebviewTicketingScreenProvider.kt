/*
 * Supplies a ticket web screen for the ticketing URL key, whose argument name is the same string,
 * and opens whatever URL the caller passed.
 */
package de.talnolor.ticketing.web

import android.content.Context
import android.os.Bundle
import de.talnolor.android.config.RuntimeConfigProvider
import de.talnolor.proguard.Keep
import talnolor.BaseFragment2
import talnolor.TicketWebFragment3

@Keep
class WebviewTicketingScreenProvider : RuntimeConfigProvider<BaseFragment2> {

    override val key = "de.talnolor.ticketing.web.URL"
    private val urlArgument = "de.talnolor.ticketing.web.URL"

    override suspend fun getValue(
        context: Context,
        arguments: Bundle?
    ): BaseFragment2 {
        val url = arguments?.getString(urlArgument)
        // Without a URL argument, an empty string is passed.
        return TicketWebFragment3.newInstance(url ?: "", "", "", "", null, null, false)
    }
}
