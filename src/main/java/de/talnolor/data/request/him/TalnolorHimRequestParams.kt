/*
 * Holds the optional filters of a HIM message request as a serializable data class; dates are
 * written through MyCalendarSerializer and the station through LocationSerializer.
 */
package de.talnolor.data.request.him

import androidx.annotation.Keep
import de.talnolor.app.SimpleConfig
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.combinedFlags
import de.talnolor.utils.TalnolorProductsUtils
import kotlinx.serialization.Serializable

/**
 * The products default is read from the current config's product filter whenever no value is
 * passed, so instances built after a config change can differ.
 */
@Serializable
@Keep
data class TalnolorHimRequestParams(
    @Serializable(with = MyCalendarSerializer::class)
    val beginDate: MyCalendar? = null,
    @Serializable(with = MyCalendarSerializer::class)
    val endDate: MyCalendar? = null,
    val onlyToday: Boolean = false,
    val minPrio: Int? = null,
    val maxPrio: Int? = null,
    val maxMessageCount: Int? = null,
    val products: String = TalnolorProductsUtils.getProductSetAsString(
        SimpleConfig.getCurrent().productFilter.combinedFlags()
    ),
    @Serializable(with = LocationSerializer::class)
    val station: Location? = null,
    val regionId: Int? = null,
)
