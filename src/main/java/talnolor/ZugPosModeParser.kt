/*
 * Maps a string to a ZugPosMode by an exact, case-sensitive match against seven names after
 * trimming, and returns null otherwise.
 */
package talnolor

import de.talnolor.data.TalnolorDataTypes

/**
 * For example, " CALC_ONLY\n" trims to "CALC_ONLY" and yields CALC_ONLY, while "calc" yields null.
 */
public fun String.parseZugPosMode(): TalnolorDataTypes.ZugPosMode? {
    // Strips spaces and control characters from both ends
    return when (trim { it <= ' ' }) {
        "REPORT_ONLY_WITH_STOPS" -> TalnolorDataTypes.ZugPosMode.REPORT_ONLY_WITH_STOPS
        "CALC_FOR_REPORT_START" -> TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT_START
        "CALC_FOR_REPORT" -> TalnolorDataTypes.ZugPosMode.CALC_FOR_REPORT
        "CALC" -> TalnolorDataTypes.ZugPosMode.CALC
        "CALC_ONLY" -> TalnolorDataTypes.ZugPosMode.CALC_ONLY
        "CALC_REPORT" -> TalnolorDataTypes.ZugPosMode.CALC_REPORT
        "REPORT_ONLY" -> TalnolorDataTypes.ZugPosMode.REPORT_ONLY
        else -> null
    }
}
