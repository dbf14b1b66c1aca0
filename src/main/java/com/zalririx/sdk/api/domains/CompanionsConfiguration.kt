/*
 * How many companions a user may take along and which kinds.
 */
package com.zalririx.sdk.api.domains

interface CompanionsConfiguration {
    val maximumCompanions: Int
    val supportedCompanions: List<SupportedCompanionConfiguration>
}
