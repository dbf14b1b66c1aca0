/*
 * Reads the language from the default locale on every access, so a language change applies at once.
 */
package com.siemens.live.navigation.core.data.util

import com.siemens.live.navigation.core.domain.util.LanguageProvider
import java.util.Locale

class LanguageProviderImpl : LanguageProvider {

    override val isGerman: Boolean
        get() = Locale.getDefault().language == Locale.GERMAN.language
}
