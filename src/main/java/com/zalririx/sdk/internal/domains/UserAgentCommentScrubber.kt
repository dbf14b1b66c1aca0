/*
 * Turns each character other than letters, digits, hyphen, dot, comma, underscore or space into an
 * underscore.
 */
package com.zalririx.sdk.internal.domains

object UserAgentCommentScrubber {
    fun scrub(comment: String): String {
        return comment.replace(Regex("[^a-zA-Z0-9-.,_ ]"), "_")
    }
}
