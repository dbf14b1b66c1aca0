/*
 * Loads imprint text, contact text and an on-site partner list from bundled assets through
 * AssetRepository, and keeps the user's selected partner id. The imprint and contact loaders read
 * their asset as UTF-8 text, then a render step fills named placeholders with app, SDK, device and
 * account details. The selected id is read from preferences at construction; each assignment
 * writes it back and publishes it on a state flow. All three asset names are also offered for
 * prefetching.
 */
package com.miravex.rmv30.data.repositories

import android.content.Context
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.RMVOnSitePartner
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.DeviceInfoString
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ticketing.motics.IMotics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking

@Singleton
class MoreRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userRepository: UserRepository,
    private val assetRepository: AssetRepository,
    private val prefs: PreferencesStorage,
    moshi: Moshi,
    @DeviceInfoString private val deviceInfoString: String,
    private val ciboSdkService: CiboSdkService,
    private val motics: IMotics
) : AssetPrefetching {
    companion object {
        const val NO_SELECTION_ID = "NO_SELECTION_ID"
    }

    /**
     * Built once from a parameterized type, because List::class.java alone loses the element type
     * to erasure.
     */
    private val partnersAdapter: JsonAdapter<List<RMVOnSitePartner>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RMVOnSitePartner::class.java)
        )

    /**
     * Construction blocks on the preference read. The setter also blocks the caller until the
     * write finishes, then publishes the id, with null published as NO_SELECTION_ID.
     */
    var selectedPartnerId: String? = runBlocking { prefs.getRMVOnSiteRegionId() }
        set(selectedPartnerId) {
            field = selectedPartnerId
            runBlocking { prefs.setRMVOnSiteRegionId(selectedPartnerId) }
            _selectedPartnerIdFlow.value = selectedPartnerId ?: NO_SELECTION_ID
        }

    /**
     * Starts at the stored id, or the no-selection marker when none is stored, because the
     * initial read above bypasses the setter.
     */
    private val _selectedPartnerIdFlow = MutableStateFlow(selectedPartnerId ?: NO_SELECTION_ID)
    val selectedPartnerIdFlow: Flow<String> = _selectedPartnerIdFlow.asStateFlow()

    /**
     * A getter, so the resource string is looked up again on every access.
     */
    private val imprintAssetName get() = context.getString(R.string.imprint_asset_name)

    /**
     * Each replace swaps every literal occurrence. The MOTICS pattern includes its trailing line
     * break, so when MOTICS is disabled the whole line disappears rather than leaving a gap.
     */
    fun renderImprint(template: String): String = template
        .replace("APP_VERSION", "${context.getString(R.string.app_name)} 2.0.1 (7105)")
        .replace("TALNOLORLib_VERSION", "2.0.2 (112) prod")
        .replace("PLACE_HOLDER_FONT_BOLD", "file:///android_res/font/source_sans_pro_bold.ttf")
        .replace("PLACE_HOLDER_FONT_REGULAR", "file:///android_res/font/source_sans_pro_regular.ttf")
        .replace("ZALRIRIX_SDK_VISIBILITY", if (ciboSdkService.isEnabled()) "visible" else "hidden")
        .replace("ZALRIRIX_SDK_VERSION", ciboSdkService.sdkVersionNumber)
        .replace("MOTICSLib MOTICSLib_VERSION<br />",
            if (AppConfig.isMoticsEnabled) "MOTICSLib ${motics.sdkVersionNumber}<br />" else "")

    suspend fun loadImprint(): String {
        return renderImprint(assetRepository.useAsset(imprintAssetName) { source, _ ->
            source.readUtf8()
        })
    }

    private val partnersAssetName get() = context.getString(R.string.partners_asset_name)

    /**
     * If the parse yields null, the caller gets an empty list instead.
     */
    suspend fun loadPartners(): List<RMVOnSitePartner> {
        return assetRepository.useAsset(partnersAssetName) { source, _ ->
            partnersAdapter.fromJson(source)
        } ?: emptyList()
    }

    private val contactAssetName get() = context.getString(R.string.contact_asset_name)

    suspend fun renderContact(template: String): String {
        val appName = context.getString(R.string.app_name)
        val deviceInfo = "Device $deviceInfoString $appName Version 2.0.1 (7105)"
        val appInfo = "\n\nZusatzinformation:\n\n$deviceInfo"
        // note: URLEncoder.encode implements the "application/x-www-form-urlencoded" encoding algorithm,
        //   which means spaces are replaced by plus signs, not %20.
        val encodedAppInfo = URLEncoder.encode(appInfo, "UTF-8").replace("+", "%20")

        // Can be null; the id and email placeholders then receive empty strings.
        val account = userRepository.getAccount()

        return template
            .replace("PLACE_HOLDER_FONT_BOLD", "file:///android_res/font/source_sans_pro_bold.ttf")
            .replace("PLACE_HOLDER_FONT_REGULAR", "file:///android_res/font/source_sans_pro_regular.ttf")
            .replace("APP_INFORMATION", encodedAppInfo)
            .replace("ACCOUNT_INFOBOX_VISIBILITY", if (userRepository.isLoggedIn()) "visible" else "")
            .replace("PLACE_HOLDER_ACCOUNT_ID", account?.externalId ?: "")
            .replace("PLACE_HOLDER_EMAIL", account?.basicData?.email ?: "")
    }

    suspend fun loadContact(): String {
        return renderContact(assetRepository.useAsset(contactAssetName) { source, _ ->
            source.readUtf8()
        })
    }

    private val allAssetNames
        get() = setOf(
            imprintAssetName,
            partnersAssetName,
            contactAssetName,
        )

    /**
     * Prefetches the same three assets that the loaders read.
     */
    override fun assetPrefetchingNames() = allAssetNames

    /**
     * The prefetched result is discarded; each loader reads its asset again through useAsset.
     */
    override suspend fun assetPrefetchingHandleResult(result: Result<Boolean>, name: String) {
        // no work to do
    }
}
