/*
 * Serves three text assets read through the asset repository: contact and imprint texts get
 * placeholder tokens replaced with fonts, app details and account data, and the partners asset is
 * parsed as a JSON list. A separate template string mirrors a stored region id preference. It is
 * read synchronously at construction and persisted on every setTemplate call.
 */
package talnolor

import android.content.Context
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.RMVOnSitePartner
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.runBlocking
import okio.BufferedSource
import java.net.URLEncoder

class InfoboxProvider(
    private val context: Context,
    private val userRepository: TicketAccountRepository,
    private val assetRepository: AssetRepository,
    private val prefs: TravelPreferences,
    moshi: Moshi,
    private val deviceInfoString: String
) : AssetProvider {
    /**
     * Built once for List<RMVOnSitePartner> and reused by every loadPartners call.
     */
    private val partnersAdapter: JsonAdapter<List<RMVOnSitePartner>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RMVOnSitePartner::class.java))

    private var template: String

    init {
        // runBlocking stalls the constructing thread until the preference read returns, so
        // template is set before any getter runs.
        template = runBlocking {
            prefs.readRmvOnSiteRegionId()
        }
    }

    val imprintAssetName
        get() = context.getString(R.string.imprint_asset_name)

    val partnersAssetName
        get() = context.getString(R.string.partners_asset_name)

    val contactAssetName
        get() = context.getString(R.string.contact_asset_name)

    /**
     * Rebuilt from string resources on every access.
     */
    override val assetNames: Set<String>
        get() {
            return setOf(
                imprintAssetName,
                partnersAssetName,
                contactAssetName
            )
        }

    override suspend fun updateAsset(stringReader: Any, assetName: String) {

    }

    fun getTemplate(): String = template

    suspend fun buildContactInfo(): String {
        val contactInfo: String = assetRepository.readAsset(contactAssetName) { inputStream: BufferedSource, _ ->
            inputStream.readUtf8()
        }
        return buildAccountInfo(contactInfo)
    }

    suspend fun buildImprintInfo(): String {
        val imprintInfo: String = assetRepository.readAsset(imprintAssetName) { inputStream: BufferedSource, _ ->
            inputStream.readUtf8()
        }
        return fillAppPlaceholders(imprintInfo)
    }

    suspend fun loadPartners(): List<RMVOnSitePartner> {
        // A null from readAsset or from fromJson (a JSON null) becomes an empty list.
        return assetRepository.readAsset(partnersAssetName) { inputStream: BufferedSource, _ ->
            partnersAdapter.fromJson(inputStream)
        } ?: emptyList()
    }

    private suspend fun buildAccountInfo(text: String): String {
        val rawAppInfo =
            "\n\nZusatzinformation:\n\nDevice $deviceInfoString ${context.getString(R.string.app_name)} Version 1.12.3 (4031)"
        // Form encoding writes spaces as '+'; replacing them with %20 yields the percent form a
        // URI expects.
        val encodedAppInfo = URLEncoder.encode(rawAppInfo, "UTF-8").replace("+", "%20")
        // Null when no account is loaded, in which case the id and email placeholders become empty
        // strings.
        val acc = userRepository.loadCurrentAccount()

        // Replacements run in sequence on the result of the previous one. Visibility is "visible"
        // only when hasAccount() is true, otherwise empty.
        return text.replace("PLACE_HOLDER_FONT_BOLD", "file:///android_res/font/source_sans_pro_bold.ttf")
            .replace("PLACE_HOLDER_FONT_REGULAR", "file:///android_res/font/source_sans_pro_regular.ttf")
            .replace("APP_INFORMATION", encodedAppInfo)
            .replace(
                "ACCOUNT_INFOBOX_VISIBILITY", if (userRepository.hasAccount()) "visible" else ""
            )
            .replace(
                "PLACE_HOLDER_ACCOUNT_ID", acc?.externalId ?: ""
            )
            .replace(
                "PLACE_HOLDER_EMAIL", acc?.basicData?.email ?: ""
            )
    }

    /**
     * Also used by buildImprintInfo. It fills version tokens and the same two font paths as
     * buildAccountInfo, but no account or device data.
     */
    fun fillAppPlaceholders(template: String): String {
        return template.replace(
            "APP_VERSION", "${context.getString(R.string.app_name)} 1.12.3 (4031)"
        ).replace(
            "TALNOLORLib_VERSION",
            "1.12.3 (80) prod"
        ).replace("PLACE_HOLDER_FONT_BOLD", "file:///android_res/font/source_sans_pro_bold.ttf")
            .replace("PLACE_HOLDER_FONT_REGULAR", "file:///android_res/font/source_sans_pro_regular.ttf")
    }

    fun setTemplate(template: String) {
        // The in-memory value changes first; the caller then blocks until the preference write
        // completes.
        this.template = template
        runBlocking {
            prefs.setRmvOnSiteRegionId(template)
        }
    }

}
