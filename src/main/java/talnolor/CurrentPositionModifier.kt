/*
 * Acts as a function that sets a connection request's start location to the current position built
 * from the held Context.
 */
package talnolor

import android.content.Context
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.LocationUtils

class CurrentPositionModifier(private val context: Context) : (TalnolorConnectionRequestParams) -> Unit {
    override fun invoke(connReq: TalnolorConnectionRequestParams) {
        connReq.setStartLocation(LocationUtils.createCurrentPosition(context))
    }
}
