/*
 * A pass (travelcard, discount card) stored on the user's account.
 */
package com.zalririx.sdk.api.domains.pass

interface Pass {
    /**
     * Null until the server has stored the pass.
     */
    fun id(): String?
}
