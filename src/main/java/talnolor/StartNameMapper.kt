/*
 * Turns request parameters into the start location's name for display, passing a missing location
 * or name through nullToEmpty.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.TalnolorTextUtils

internal object StartNameMapper : (TalnolorConnectionRequestParams) -> CharSequence {
    override fun invoke(requestParams: TalnolorConnectionRequestParams): CharSequence =
        TalnolorTextUtils.nullToEmpty(requestParams.startLocation?.name)
}
