/*
 * A push abo built on connection request parameters; setBaimEnabled writes the barrier-free option
 * "baim" into those parameters.
 */
package de.talnolor.data

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

interface RequestBasedPushAbo {

    val baimCtxRecon: String?

    val reqParams: TalnolorConnectionRequestParams

    fun setBaimEnabled(enabled: Boolean) {
        val params = reqParams
        params.setOption("baim", if (enabled) "completeBarrierfree" else "notBarrierfree")
    }
}
