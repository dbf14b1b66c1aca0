package talnolor

import android.app.Activity
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Connection
import de.talnolor.data.ExternalContentObject
import de.talnolor.data.Location
import de.talnolor.tariff.ExternalLink
import de.talnolor.tariff.TariffHandler

/**
 * Turns external content (of a tariff, a location or a connection) into a link button the app can open, and opens it
 * through [TariffNavigator] in [activity] on [navigation].
 */
class TariffSelector(
    private val activity: Activity,
    private val navigation: TalnolorViewNavigation,
) : TariffHandler {

    override fun getExtContLink(linkObject: ExternalContentObject?, connection: Connection?, location: Location?): TariffHandler.TariffContentLink? {
        if (linkObject?.content == null) return null
        val link = TariffNavigator.createExternalLink(linkObject, connection?.tariff ?: location?.tariff)
        if (!ExternalLinkUtils.isOpenableType(link.type)) return null
        link.connection = connection
        link.location = location
        return ContentLink(link)
    }

    /** A link as a button: its text as label and description; open() opens it. */
    inner class ContentLink(val link: ExternalLink) : TariffHandler.TariffContentLink {
        override val label: String get() = link.text.orEmpty()
        override val description: String get() = link.text.orEmpty()

        override fun open() {
            TariffNavigator.openLinkDefault(activity, link, navigation, null)
        }
    }
}
