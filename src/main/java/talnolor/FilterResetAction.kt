package talnolor

import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.ByteArrayTools

/**
 * Puts the lines typed into a [LineFilterFragment] into the connection request: the comma-separated entries without
 * surrounding blanks, or no line filter when none is typed. Without the screen's input field nothing changes.
 */
class FilterResetAction(private val fragment: LineFilterFragment) : (TalnolorRequestParams) -> Unit {
    override fun invoke(params: TalnolorRequestParams) {
        val input = fragment.inputField ?: return
        val lines = ByteArrayTools.toArray(input.text?.toString(), ",").map { it.trim() }.filter { it.isNotEmpty() }
        (params as TalnolorConnectionRequestParams).journeyFilterLines = lines.takeIf { it.isNotEmpty() }?.toTypedArray()
    }
}
