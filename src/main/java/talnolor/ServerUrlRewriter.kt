/*
 * Substitutes configured server bases into URL templates. On first use of the companion, init
 * reads up to three base settings from the main config into a shared table, splitting the query
 * base into host and path entries. rewriteUrl replaces each key written as <KEY> or __KEY__
 * through replacePart, then drops a doubled scheme that a substituted base can introduce.
 */
package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.app.SimpleConfig
import java.util.Hashtable

abstract class ServerUrlRewriter protected constructor() {
    companion object {
        private val hostOverrides: Hashtable<String, String> = Hashtable()

        @JvmStatic
        fun rewriteUrl(url: String): String {
            var url = url
            // Only the first occurrence of each placeholder form is replaced; keys absent from the
            // config leave their placeholders as they are.
            for (entry in hostOverrides.entries) {
                url = replacePart(url, "<" + entry.key + ">", entry.value)
                url = replacePart(url, "__" + entry.key + "__", entry.value)
            }
            // a replacement may have introduced a second scheme; keep only the part after the first one
            val firstIndex = url.indexOf("://")
            val secondIndex = url.indexOf("://", firstIndex + 3)
            if (firstIndex >= 0 && secondIndex >= 0 &&
                url.substring(firstIndex + 3, secondIndex).all { it.isLetterOrDigit() || it in "+-." }) {
                url = url.substring(firstIndex + 3)
            }
            return url
        }

        private fun replacePart(str: String, str2: String, str3: String): String {
            var str3 = str3
            val indexOf = str.indexOf(str2)
            if (indexOf < 0) {
                return str
            }
            // Example: template "a/<K>/b" with value "/x/" gives "a/x/b", because both slashes of
            // the value are trimmed to avoid doubling the template's own.
            if (str3.startsWith('/') && indexOf > 0 && str.getOrNull(indexOf - 1) == '/') {
                str3 = str3.substring(1)
            }
            if (str3.endsWith('/') && indexOf + str2.length < str.length && str.getOrNull(indexOf + str2.length) == '/') {
                str3 = str3.substring(0, str3.length - 1)
            }
            val substring = str.substring(0, indexOf)
            val substring2 = str.substring(str2.length + indexOf)
            return substring + str3 + substring2
        }

        // splits the base URL at the first '/' behind the scheme into host and path
        private fun storeQueryEndpoint(str: String) {
            var str = str
            // Starting the search at index 10 skips the slashes of the scheme; with no later slash
            // the whole base is the host and the path stays empty.
            val firstSlashIndex = str.indexOf('/', 10)
            var str2 = ""
            if (firstSlashIndex != -1) {
                str2 = str.substring(firstSlashIndex)
                str = str.substring(0, firstSlashIndex)
            }
            hostOverrides["QUERY-HOST"] = str
            hostOverrides["QUERY-PATH"] = str2
        }

        init {
            val mainInstance: SimpleConfig = MainConfig.mainInstance
            val string: String? = mainInstance.getString("BASE_QUERY")
            if (string != null) {
                storeQueryEndpoint(string)
            }
            val string2: String? = mainInstance.getString("BASE_GISHOST")
            if (string2 != null) {
                hostOverrides["GISHOST"] = string2
            }
            val string3: String? = mainInstance.getString("BASE_HAITI")
            if (string3 != null) {
                hostOverrides["HAITI"] = string3
            }
        }
    }
}
