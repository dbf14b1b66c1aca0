/*
 * Turns request parameters into the target location's name for display, passing a missing location
 * or name through nullToEmpty.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.TalnolorTextUtils

internal object TargetNameMapper : (TalnolorConnectionRequestParams) -> CharSequence {
    override fun invoke(requestParams: TalnolorConnectionRequestParams): CharSequence =
        TalnolorTextUtils.nullToEmpty(requestParams.targetLocation?.name)
}
