/*
 * Reads server URLs and validation settings from the main configuration, with a feature flag that
 * can override the server URL. The checksum getter calls validationMode first, so a checksum is
 * required only in CHECKSUM or MICMAC mode.
 */
package talnolor

import de.talnolor.app.MainConfig
import talnolor.HciRequest.ValidationMode
import java.util.Locale

object HciConfig {
    @JvmStatic
    fun createHciConfig(): UrlBuilder {
        // The override path skips the configuration check and passes no document URL.
        if (FeatureFlags.isEnabled("hci_url_override_enable")) {
            val urlServer = FeatureFlags.getOverrides()["hci_url_override_url"]
            return UrlBuilder(urlServer, null)
        }

        // Throws IllegalArgumentException if either URL key is absent.
        require(
            MainConfig.getInstance().containsKey("URL_HCI_SERVER") &&
                    MainConfig.getInstance().containsKey("URL_HCI_DOCUMENT")
        ) { "missing configuration for: URL_HCI_SERVER or URL_HCI_DOCUMENT" }
        val urlServer =
            MainConfig.getInstance().getStringWithDefault("URL_HCI_SERVER", null)
        val urlDocument =
            MainConfig.getInstance().getStringWithDefault("URL_HCI_DOCUMENT", null)
        return UrlBuilder(urlServer, urlDocument)
    }

    @JvmStatic
    val validationMode: ValidationMode
        get() {
            // Case is ignored, so "micmac" gives MICMAC, while an unknown value makes valueOf
            // throw and falls through to NONE.
            if (MainConfig.getInstance().containsKey("HCI_VALIDATION")) {
                try {
                    return ValidationMode.valueOf(
                        MainConfig.getInstance().getStringWithDefault("HCI_VALIDATION", "")
                            .uppercase(
                                Locale.US
                            )
                    )
                } catch (e: Exception) {
                    // unknown value, fall back to NONE
                }
            }
            return ValidationMode.NONE
        }

    @JvmStatic
    val checksum: String?
        get() = if (validationMode != ValidationMode.CHECKSUM && validationMode != ValidationMode.MICMAC) {
            null
        } else if (MainConfig.getInstance().containsKey("HCI_CHECKSUM")) {
            MainConfig.getInstance().getStringWithDefault("HCI_CHECKSUM", null)
        } else {
            throw IllegalArgumentException("missing configuration for: HCI_CHECKSUM")
        }
}
