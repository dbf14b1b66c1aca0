/*
 * A pass of a named tariff.
 */
package com.zalririx.sdk.api.domains.pass

interface TariffPassInfo : PassInfo {
    fun tariffName(): String
}
