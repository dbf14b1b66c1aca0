/*
 * Tells whether the user's language is German, for texts the trip data carries only in German.
 */
package com.siemens.live.navigation.core.domain.util

interface LanguageProvider {
    val isGerman: Boolean
}
