/*
 * Kinds of Link, each encoded as the snake_case string in its SerialName rather than its Kotlin
 * constant name.
 */
package de.talnolor.spf.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LinkType {
    @SerialName("webview")
    WEBVIEW,

    @SerialName("external_browser")
    EXTERNAL_BROWSER,

    @SerialName("webshop")
    WEBSHOP,

    @SerialName("inter_app")
    INTER_APP,

    @SerialName("in_app_browser")
    IN_APP_BROWSER
}
