package talnolor

import android.content.Context
import de.talnolor.android.R
import org.json.JSONObject

object LanguageResolver {
    // Returns the first non-empty value for the configured language keys, else the value of the first key
    fun resolveLocalizedValue(context: Context, objectWithLanguages: JSONObject): String? {
        val languages = listOf(
            context.getString(R.string.haf_config_language_key2),
            context.getString(R.string.haf_config_language_key),
            "en",
            "e",
        )

        // optString yields an empty string for absent keys, so missing and empty entries are both
        // skipped; an object without keys gives null.
        return languages.asSequence()
            .map { objectWithLanguages.optString(it) }
            .firstOrNull { it.isNotEmpty() } ?:
        objectWithLanguages.keys().run {
            if (hasNext()) {
                val hrefLang: String? = next()

                hrefLang?.let { objectWithLanguages.optString(it) }
            } else {
                null
            }
        }
    }
}
