package talnolor

import de.talnolor.tariff.ExternalLink

/** Whether a tariff link is shown: it exists and the app can open its type. */
object ExternalLinkValues {
    @JvmStatic
    fun of(link: ExternalLink?): Boolean = link != null && ExternalLinkUtils.isOpenableType(link.type)
}
