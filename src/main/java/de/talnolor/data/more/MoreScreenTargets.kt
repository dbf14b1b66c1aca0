/*
 * Declares the thirteen target values of a more-screen element as string constants in a companion
 * object, so they are compile-time constants reachable without an instance.
 */
package de.talnolor.data.more

class MoreScreenTargets {
    companion object {
        /**
         * The possible target values for [MoreScreenElement]
         */
        const val PUSH = "push"
        const val SETTINGS = "settings"
        /**
         * Multi-word values use underscores here, while others such as whatsnew join the words.
         */
        const val SAVED_CONNECTIONS = "saved_connections"
        const val STATION_TABLE = "station_table"
        const val TUTORIAL = "tutorial"
        const val WHATSNEW = "whatsnew"
        const val NETWORKMAPS = "networkmaps"
        const val NEWS = "news"
        const val APPINFO = "appinfo"
        const val WEBVIEWTICKETING = "webviewticketing"
        const val IMPRINT = "imprint"
        const val PRIVACY = "privacy"
        const val MOBILITY_MAP = "mobility_map"
    }
}
