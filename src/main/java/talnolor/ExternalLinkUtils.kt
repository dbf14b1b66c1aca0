package talnolor

import de.talnolor.data.ExternalLinkContentType

/** Checks on tariff and info links. */
object ExternalLinkUtils {

    /** Whether the app can open a link of [type] (see [TariffNavigator.isOpenableType]); a link without type can't. */
    @JvmStatic
    fun isOpenableType(type: ExternalLinkContentType?): Boolean = type != null && TariffNavigator.isOpenableType(type)
}
