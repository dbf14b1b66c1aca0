/*
 * A tariff of a community.
 */
package com.zalririx.sdk.api.domains.pass.tariff

interface Tariff {
    fun id(): TariffId
    fun name(): String
}
