/*
 * Mutable connection history entry that adds request params, a request timestamp, a role bitmask
 * and an expiry flag; its setters return the item itself for chaining.
 */
package de.talnolor.data.history

import de.talnolor.data.Connection
import de.talnolor.data.DataUtils
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class MutableConnectionHistoryItem(key: String, data: Connection) : MutableHistoryItem<Connection>(key, data), ConnectionHistoryItem {
        fun isOutdated(now: MyCalendar): Boolean {
            return DataUtils.getDifferenceToDate(data, now) > 120
        }

        private var request: TalnolorConnectionRequestParams? = null
        override fun getRequest(): TalnolorConnectionRequestParams? = request
        private var requestTimestamp: MyCalendar? = null
        override fun getRequestTimestamp(): MyCalendar? = requestTimestamp
        private var roles: Int = 0
        override fun getRoles(): Int = roles
        /**
         * Computed once at construction time and not refreshed afterwards; only setExpired changes
         * it.
         */
        private var isExpired: Boolean = isOutdated(MyCalendar())
        override fun isExpired(): Boolean = isExpired

        fun setRequest(request: TalnolorConnectionRequestParams?) = apply {
            this.request = request
        }

        fun setRequestTimestamp(requestTimestamp: MyCalendar?) = apply {
            this.requestTimestamp = requestTimestamp
        }

        fun addRoles(roles: Int) = apply {
            this.roles = (this.roles or roles)
        }

        /**
         * True only when every requested bit is set: with roles 0b101, hasRoles(0b100) is true and
         * hasRoles(0b110) is false, while hasRoles(0) is always true.
         */
        override fun hasRoles(roles: Int): Boolean {
            return this.roles and roles == roles
        }

        fun removeRoles(roles: Int) = apply {
            this.roles = (this.roles and roles.inv())
        }

        fun setExpired(expired: Boolean) = apply {
            isExpired = expired
        }

        /**
         * Connection date plus 120 × 60000 ms, that is two hours.
         */
        val expireTimeMillis: Long
            get() = DataUtils.getConnectionDate(data).timeMillis + (120L * 60000L)

        companion object
    }
