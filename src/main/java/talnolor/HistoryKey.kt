package talnolor

import de.talnolor.app.SimpleConfig
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * The key of a connection search in the connection history (rmv_connection_history.connection_history_key): the
 * history keys of start and target and a hash of the params, joined with newlines, as the library's request-params
 * history keys them. Without both ends the key is empty. Request options count unless HISTORY_STORE_REQUEST_OPTIONS
 * is switched off.
 */
object HistoryKey {
    @JvmStatic
    fun of(params: TalnolorConnectionRequestParams): String {
        val start = params.startLocation ?: return ""
        val target = params.targetLocation ?: return ""
        val flags = (if (SimpleConfig.getCurrent().getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true)) 0 else 512) or 0x39cf
        return start.historyKey + "\n" + target.historyKey + "\n" + params.hashCodeFor(flags)
    }
}
