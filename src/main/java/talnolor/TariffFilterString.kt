/*
 * Parses a query-style filter string into typed tariff filter settings once, at construction. The
 * init block fills params through parseQuery and then reads every property through getParam,
 * getFlag or getIntParam, so parsing must come first. Equality and hash depend only on the raw
 * string.
 */
package talnolor

import android.net.Uri

class TariffFilterString(val filterString: String?) {

    private val params = HashMap<String, String?>()

    val stationFilter: String?
    val stationHidden: Boolean
    val zoneFilter: String?
    val zoneHidden: Boolean
    val trfContext: String?
    val dateHidden: Boolean
    val timeShown: Boolean
    val dateOffsetMin: Int
    val dateOffsetMax: Int
    val start: Boolean
    val unfiltered: Boolean

    init {
        if (filterString != null) {
            // Prefixing a scheme and "?" makes Uri treat the whole string as its query, so
            // "sFltr=A&sHide=1" yields sFltr to A and sHide to 1.
            parseQuery(Uri.parse("scheme://?$filterString"))
        }

        stationFilter = getParam("sFltr")
        stationHidden = getFlag("sHide")
        zoneFilter = getParam("zFltr")
        zoneHidden = getFlag("zHide")
        trfContext = getParam("trfCtx")
        dateHidden = getFlag("dateHide")
        timeShown = getFlag("timeShow")
        dateOffsetMin = getIntParam("dateOffsetMin")
        dateOffsetMax = getIntParam("dateOffsetMax")
        start = getFlag("start")
        // The result is unfiltered when there is no string at all or when a tariff context is
        // present, whatever the other parameters say.
        unfiltered = filterString == null || trfContext != null
    }

    fun parseQuery(query: Uri) {
        // For a repeated key, getQueryParameter gives only its first value.
        query.queryParameterNames.forEach {
            params[it] = query.getQueryParameter(it)
        }
    }

    fun getParam(key: String) = params[key]

    /**
     * Only the exact value "1" counts as true, so "true", "0" or a missing key all give false.
     */
    fun getFlag(key: String) = "1" == params[key]

    /**
     * A missing key gives -1, while a non-numeric value throws NumberFormatException from toInt,
     * which escapes the constructor.
     */
    fun getIntParam(key: String) = params[key]?.toInt() ?: -1

    override fun toString() = "TariffFilterString(filterString=$filterString)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TariffFilterString) return false
        if (filterString != other.filterString) return false
        return true
    }

    override fun hashCode() = filterString?.hashCode() ?: 0
}
