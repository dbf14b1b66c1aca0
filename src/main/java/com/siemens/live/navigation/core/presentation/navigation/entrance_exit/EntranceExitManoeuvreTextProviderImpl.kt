/*
 * Returns an entrance or exit manoeuvre text unchanged when LanguageProvider reports German. For
 * every other language, the first character is lowercased via lowerCaseFirstChar.
 */
package com.siemens.live.navigation.core.presentation.navigation.entrance_exit

import com.siemens.live.navigation.core.domain.model.trip.EntranceExit
import com.siemens.live.navigation.core.domain.util.LanguageProvider
import com.siemens.live.navigation.core.presentation.util.lowerCaseFirstChar

class EntranceExitManoeuvreTextProviderImpl(
    private val languageProvider: LanguageProvider
) : EntranceExitManoeuvreTextProvider {

    override fun getText(entranceExit: EntranceExit): String {
        return if (languageProvider.isGerman) {
            entranceExit.manoeuvreText
        } else {
            entranceExit.manoeuvreText.lowerCaseFirstChar()
        }
    }
}
