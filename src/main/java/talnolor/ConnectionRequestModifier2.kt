/*
 * A singleton function object that calls reverse on the connection request parameters it receives.
 * It returns Unit, so any effect lands on that parameters object itself.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

object ConnectionRequestModifier2 : (TalnolorConnectionRequestParams) -> Unit {
    override fun invoke(params: TalnolorConnectionRequestParams) {
        params.reverse()
    }
}
