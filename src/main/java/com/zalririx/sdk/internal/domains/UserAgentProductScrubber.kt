/*
 * Turns every character other than letters, digits, hyphen, dot or underscore into an underscore,
 * including commas and spaces.
 */
package com.zalririx.sdk.internal.domains

object UserAgentProductScrubber {
    fun scrub(product: String): String {
        return product.replace(Regex("[^a-zA-Z0-9-._]"), "_")
    }
}
