package de.talnolor.spf.service

/**
 * Settings SpfService is created with (SpfServiceUtils.createSpfService): the sales-platform URL and the
 * user's language with its fallback, sent as the entitlement filter and as Accept-Language.
 */
data class Config(
    val serverUrl: String,
    val language: String,
    val fallbackLanguage: String
) {
    val metaDataFilter: String
        get() = language

    val headerValue: String
        get() = "$language, $fallbackLanguage;q=0.9"
}
