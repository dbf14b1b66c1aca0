/*
 * Keeps only the primary language subtag of an IETF tag, validated when the instance is created.
 */
package com.zalririx.sdk.api.domains

import java.util.Locale

class Language private constructor(
    val languageTag: String,
) {
    companion object {
        /**
         * Create an instance of [Language] from a valid IETF language tag.
         */
        @JvmStatic
        fun of(ietfLanguageTag: String): Language {
            // The raw tag must be 1 to 35 characters long before it is parsed.
            require(ietfLanguageTag.isNotEmpty() && ietfLanguageTag.length <= 35) {
                "Invalid IETF language tag found: '$ietfLanguageTag'. Empty or too long."
            }
            // Region and script are dropped, so "de-CH" gives "de". Ill-formed input can give an
            // empty language, which the next check rejects.
            val languageTag = Locale.forLanguageTag(ietfLanguageTag).language

            require(languageTag.isNotEmpty()) { "Invalid IETF language tag found: $ietfLanguageTag" }

            return Language(languageTag = languageTag)
        }
    }
}
