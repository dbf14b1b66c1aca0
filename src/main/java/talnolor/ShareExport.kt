package talnolor

import de.talnolor.data.ExportText
import de.talnolor.hci.model.HciResult

/*
 * A share request, the state it fills in and the result it is emitted as.
 */

/** Builds the text of a share from the server's answer. */
fun interface ShareExporter {
    fun build(result: HciResult): ExportText?
}

/** A share request; its [exporter] builds the shared text, none leaves it empty. */
open class ShareRequest(val exporter: ShareExporter?)

/** The subject and text of a share, filled in once the server has answered. */
open class ShareState {
    var subject: String = ""
    var text: String = ""
}

/** A result of a share: [value] on success. */
class ResultState<T> private constructor(val value: T?, val isSuccess: Boolean) {
    companion object {
        @JvmStatic
        fun <T> success(value: T): ResultState<T> = ResultState(value, true)

        /** Not there yet: the request runs (a failure is thrown, not emitted). */
        @JvmStatic
        fun <T> loading(): ResultState<T> = ResultState(null, false)
    }
}
