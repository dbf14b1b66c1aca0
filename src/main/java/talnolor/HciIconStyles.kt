package talnolor

import de.talnolor.data.StyledProductIcon
import de.talnolor.hci.model.HCIIcon
import de.talnolor.hci.model.HciCommon

/*
 * The styles ServerInfoConfigs makes of the server's icons (HciCommon.icoL), and a String? helper it calls. A style is
 * the icon's resource over the given base style (null: the defaults).
 */

/** The icon as a style over [base]: its resource replaces the base's, the rest of [base] stays. */
fun HCIIcon.toIconStyle(base: StyledProductIcon?): StyledProductIcon =
    StyledProductIcon.create(base, iconResource = icon)

/** The icon as a product icon of the answer whose common lists are [common]: the library's own mapping. */
fun HCIIcon.toStyledProductIcon(common: HciCommon): StyledProductIcon = HciUtils.toStyledProductIcon(this, common)

/** The receiver form of the library's own [de.talnolor.utils.nullToEmpty], which ServerInfoConfigs calls. */
internal fun String?.nullToEmpty(): String = de.talnolor.utils.nullToEmpty(this)
