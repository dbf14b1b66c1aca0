package talnolor

import android.graphics.Color
import de.talnolor.data.MyCalendar
import de.talnolor.hci.model.HCIIcon
import de.talnolor.hci.model.HCIUrl
import de.talnolor.hci.model.HciColor
import de.talnolor.hci.model.HciCommon

/*
 * Joins: HciUtils reads the answer's icons and URLs under other member names. Each name here reads the
 * app's field that stands for it. The first four stand here (ConnectionFactoryJoins.kt uses them too), so that
 * HciUtils builds without the connection mappers.
 */

val HciCommon.prodList get() = prodL
val HciCommon.icoList get() = icoL

/** The icon's resource name: HciUtils and TariffDataMapper read it as name, the app's HCIIcon holds it as icon. */
val HCIIcon.name: String? get() = icon

/** HciUtils.parseDateTime reads the date part through HciConverters; the parser stands in HciUtils. */
fun HciConverters.parseDate(s: String?): MyCalendar = HciUtils.parseDate(s)

/** The common URL list (urlL), which an icon's urlIndex points into. */
val HciCommon.urlList: List<HCIUrl> get() = urlL

/** The URL text of a common-list URL (its value). */
val HCIUrl.url: String? get() = value

/**
 * An icon colour as an ARGB int; no colour gives transparent. The alpha is a percentage 0..100, scaled to 0..255 with
 * integer division (50 gives 127), as HciConverters.kt's HciColor.toColor does.
 */
fun HciConverters.toColor(color: HciColor?): Int =
    if (color != null) Color.argb(255 * color.alpha / 100, color.red, color.green, color.blue) else Color.TRANSPARENT

/** The common remark list (remL), under the name JourneyMapParser and ConnectionFactory read it by. */
val HciCommon.remList get() = remL
