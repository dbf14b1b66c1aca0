@file:JvmName("ConfigLists")

package de.talnolor.app

/** The configured list of strings under [key] (SimpleConfig.getStringArray). */
fun SimpleConfig.getStringList(key: String, defaultValue: String): Array<String> =
    getStringArray(key, defaultValue)
