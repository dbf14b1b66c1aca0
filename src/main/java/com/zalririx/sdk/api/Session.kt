/*
 * An authorized session: the signed-in user and the way to end the session.
 */
package com.zalririx.sdk.api

import com.zalririx.sdk.api.services.User

interface Session {
    val user: User

    /**
     * Ends the session on this device; the auth listeners then receive Unauthorized.
     */
    fun logout()
}
