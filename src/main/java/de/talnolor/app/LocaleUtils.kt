/*
 * Chooses the app locale by matching the device's preferred languages against the LANGS list from
 * MainConfig. It then makes that locale the JVM default and returns a context whose resources use
 * it. initSystemLanguages must run before setupLocale, because setupLocale reads the lateinit list
 * that it fills.
 */
package de.talnolor.app

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale

object LocaleUtils {
    private lateinit var systemLanguagesWithRegion: LocaleListCompat

    @JvmStatic
    fun initSystemLanguages(configuration: Configuration) {
        systemLanguagesWithRegion = ConfigurationCompat.getLocales(configuration)
    }

    @JvmStatic
    fun setupLocale(context: Context): Context {
        val mainConfig = MainConfig.mainInstance
        val appLangs = mainConfig.getStringList("LANGS", "")
        var appLocales: Locale? = null
        val defaultLocales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        val defaultLocale = defaultLocales[0]
        // Chinese: take the matching system locale and use the Simplified script
        if (defaultLocale?.language == "zh" && appLangs.contains("zh")) {
            // The Chinese system entry keeps its region, and the script is then forced to
            // Simplified, e.g. zh_TW becomes zh_Hans_TW.
            val chineseLocale = systemLanguagesWithRegion.getFirstMatch(arrayOf("zh"))
            if (chineseLocale != null) {
                appLocales = Locale.Builder()
                    .setLocale(chineseLocale)
                    .setScript("Hans")
                    .build()
            }
        } else {
            appLocales = systemLanguagesWithRegion.getFirstMatch(appLangs)
            // An English result is not an app language when LANGS lacks "en", so the match is
            // repeated against every locale the JVM offers.
            if (!appLangs.contains("en") && appLocales?.language == "en") {
                appLocales = LocaleListCompat.create(*Locale.getAvailableLocales())
                    .getFirstMatch(appLangs)
            }
        }

        // With no match, the context is returned unchanged and the JVM default locale is left
        // alone.
        val newLocale = appLocales ?: return context

        // Set the app locale as the default locale
        Locale.setDefault(newLocale)

        val resources = context.resources
        val config = resources.configuration

        // No need to update resources if the default locale already
        // matches the new locale
        val defaultLocaleList = config.locales
        // Compares against the context's current first locale; e.g. de_DE against de_DE returns
        // the same context and skips building a configuration context.
        if (defaultLocaleList[0] == newLocale) return context

        // Apply the new locale to the resources
        val newConfig = Configuration(config)
        // The copy keeps every other configuration field, and the context's own configuration is
        // not modified.
        newConfig.setLocale(newLocale)
        return context.createConfigurationContext(newConfig)
    }
}
