/*
 * A fare zone.
 */
package com.zalririx.sdk.api.domains.pass.zone

interface Zone {
    fun id(): String
    fun name(): String
}
