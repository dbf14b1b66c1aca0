/*
 * Applies a ConnectionRequestParamsDate to connection request parameters in place, setting the
 * date mode before the date.
 */
package talnolor

import de.talnolor.data.request.connection.ConnectionRequestParamsDate
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class ConnectionDateModifier(private val date: ConnectionRequestParamsDate) : (TalnolorConnectionRequestParams) -> Unit {
  override fun invoke(params: TalnolorConnectionRequestParams) {
    params.applyDateMode(date.dateMode())
    params.setDate(date.requestDate())
  }
}
