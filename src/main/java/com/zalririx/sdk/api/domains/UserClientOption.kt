/*
 * The companion factory of passes a string to UserClientOptionRest. value() then returns that
 * option string so it can steer backend behaviour.
 */
package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.domains.UserClientOptionRest

interface UserClientOption {
    companion object {
        /**
         * Initializes an instance of [UserClientOption].
         */
        @JvmStatic
        fun of(value: String): UserClientOption = UserClientOptionRest(value)
    }

    /**
     * The option that influences the behaviour executed by the backend.
     */
    fun value(): String
}
