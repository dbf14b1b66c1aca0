/*
 * Builds the configured SpfService and provides small helpers for its data: packing a message's
 * text color into an ARGB int, turning date strings into epoch milliseconds, and checking for
 * ended usage states. createSpfService resolves the service URL from config and feature flags
 * before wiring in an HTTP client and a token provider.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.android.config.RuntimeConfig
import de.talnolor.app.MainConfig
import de.talnolor.spf.HttpClientConfigurer
import de.talnolor.spf.service.Color
import de.talnolor.spf.service.Config
import de.talnolor.spf.service.SpfMockRequestHandler
import de.talnolor.spf.service.SpfService
import de.talnolor.spf.service.UsageClientMessage
import de.talnolor.spf.service.UsageState
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import java.time.ZonedDateTime

object SpfServiceUtils {
    val DEFAULT_VALUE = 0
    /**
     * Packs the channels as 0xAARRGGBB with alpha fixed at 0xFF; for example, red 0x12, green 0x34
     * and blue 0x56 give 0xFF123456. Each channel is masked to its low 8 bits first, so 300
     * becomes 0x2C.
     */
    fun UsageClientMessage.toArgbColor(defaultVal: Int): Int {
        val alpha = 0xFF

        // Without a text color, the caller's default is returned unchanged.
        val color: Color = textColor ?: return defaultVal
        return color.red.and(0xFF).shl(16).or(color.green.and(0xFF).shl(8))
            .or(color.blue.and(0xFF))
            .or(alpha.shl(24))
    }

    private val client by lazy {
        SpfMockRequestHandler()
    }

    /**
     * Создает экземпляр SpfService с конфигурацией из MainConfig
     */
    fun createSpfService(context: Context): SpfService {
        val urlTemplate = MainConfig.mainInstance.getString("SALES_PLATFORM_URL", "")

        val overrideUrlEnabled = FeatureFlags.isEnabled("spf_url_override_enable")
        val overrideUrl = FeatureFlags.getOverrides()["spf_url_override_url"]
        // The override applies only when the flag is enabled and the override value is non-null
        // and non-empty; otherwise the configured base URL is used.
        val baseUrl =
            if (overrideUrlEnabled && overrideUrl?.isNotEmpty() == true) overrideUrl
            else MainConfig.mainInstance.getString("TICKETING_BASE_URL", "")
        // Fills the base URL into the placeholder of the URL template.
        val spfUrl = urlTemplate.replace("<TICKETING_BASE_URL>", baseUrl)

        val defaultLang = context.getString(R.string.haf_config_language_key2)
        val fallbackLang = context.getString(R.string.haf_config_language_key3)
        val config = Config(spfUrl, defaultLang, fallbackLang)

        val httpClient = HttpClient(Android) {
            HttpClientConfigurer(this)
        }

        return SpfService(config, httpClient).apply {
            // The lambda reads the token from the runtime config each time it is invoked, not once
            // when the service is created.
            accessTokenProvider = {
                RuntimeConfig.provideConfig<String>(
                    context,
                    "de.talnolor.auth.TOKEN",
                )
            }
        }
    }

    /**
     * Parses a date string to epoch milliseconds; returns null if it is null or cannot be parsed.
     */
    fun parseDateToEpochMillis(dateStr: String?): Long? {
        // A null input returns null without parsing, and any exception thrown while parsing also
        // yields null.
        return try {
            val accessibleTemporal = dateStr?.let { SpfDateFormatter.dateTimeFormatter.parse(it, ZonedDateTime::from) }
            accessibleTemporal?.toInstant()?.toEpochMilli()
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Returns true if the usage state is either USAGE_ENDED or USAGE_ENDED_AND_PRICE_AVAILABLE.
     */
    fun isUsageEnded(state: UsageState?): Boolean {
        // A null state yields false.
        return state == UsageState.USAGE_ENDED || state == UsageState.USAGE_ENDED_AND_PRICE_AVAILABLE
    }
}
