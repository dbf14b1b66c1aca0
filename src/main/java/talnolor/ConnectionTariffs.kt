/*
 * Helpers for sharing and mobility providers. They pick a fare price for a provider from a
 * connection's tariff, map a section's or location's content style to a provider-specific
 * LocationContent subtype, format prices, send click-tracking events, and open provider deep
 * links. When no app can open a link with a known scheme, they show a dialog that carries the
 * provider app's package ID.
 */
package talnolor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import de.talnolor.data.TariffPrice
import de.talnolor.utils.AppUtils
import de.talnolor.utils.TariffUtils

object ConnectionTariffs {

    /**
     * Find the [TariffPrice] of the first fare whose external content belongs to [providerId].
     * Returns null if [providerId] is null or no fare matches.
     */
    @JvmStatic
    fun findTariffPriceByFare(connection: Connection, providerId: String?): TariffPrice? {
        // A null provider returns null at once, so no fare can match a missing ID.
        return if (providerId == null) {
            null
        } else {
            // The sequence is lazy, so fares are scanned only until the first match. A null tariff
            // or fareSets, or a matching fare without a price, also yields null. Example: fare
            // sets [[a from x, b from y]] with providerId y returns b's price.
            connection.tariff?.fareSets?.asSequence()
                ?.flatMap { it.fares.asSequence() }
                ?.filter { it.externalContent?.provider == providerId }
                ?.firstOrNull()
                ?.price
        }
    }

    @JvmStatic
    fun contentStyleForSection(section: ConSection): LocationContent? {
        // No Location is passed, so the provider always comes from the style's PROVIDER_ID
        // property, and the section's icon name feeds the stadtmobil_emobil car/bike check.
        return section.contentStyle?.createProviderContent(
            loc = null,
            name = section.icon.name
        )
    }

    @JvmStatic
    fun contentStyleForLocation(loc: Location): LocationContent? {
        // Passing the location lets its own provider override the style's PROVIDER_ID property.
        return loc.contentStyle?.createProviderContent(
            loc = loc,
            name = loc.iconName
        )
    }

    @JvmStatic
    fun LocationContentStyle.createProviderContent(loc: Location?, name: String?): LocationContent {
        // The location's provider wins over the style property. If both are null, no branch
        // matches and a plain LocationContent is returned.
        val provider = loc?.provider ?: this.properties["PROVIDER_ID"]
        return when {
            provider == "tier" -> TierContent(this, loc)
            provider == "tier-bike" -> TierBikeContent(this, loc)
            provider == "voi" -> VoiContent(this, loc)
            provider == "lime-escooter" -> LimeContent(this, loc)
            provider == "nextbike" -> NextbikeContent(this, loc)
            provider == "mvgmeinrad" -> MeinRadContent(this, loc)
            provider == "sharenow" -> ShareNowContent(this, loc)
            provider == "bookndrive" -> BookNDriveContent(this, loc)
            // This is the only case-insensitive match, so "CityFlitzer" and "cityflitzer" both
            // select CityFlitzerContent.
            provider.equals("cityFlitzer", ignoreCase = true) -> CityFlitzerContent(this, loc)
            provider == "stadtmobil" -> StadtmobilContent(this, loc)
            // Car is tested before bike, so a name containing both words, such as "carbike", gets
            // StadtmobilCarContent. A null name or one with neither word gets plain
            // LocationContent.
            provider == "stadtmobil_emobil" ->
                if (name?.contains("car", ignoreCase = true) == true) {
                    StadtmobilCarContent(this, loc)
                } else if (name?.contains("bike", ignoreCase = true) == true) {
                    StadtmobilBikeContent(this, loc)
                } else {
                    LocationContent(this, loc)
                }
            // Two provider IDs share the taxi content.
            provider == "taxide" || provider == "taxi_deutschland" -> TaxiContent(this, loc)
            provider == "dbconnect-b2b" -> ConnectB2bContent(this, loc)
            else -> LocationContent(this, loc)
        }
    }

    @JvmStatic
    fun formatPrice(price: TariffPrice, context: Context): String {
        val currencyString = TariffUtils.getCurrencyString(context, price)
        // The formatted currency amount is inserted as the single argument of the price string
        // resource.
        return context.getString(R.string.haf_rmv_price_ca, currencyString)
    }

    /**
     * Tracking of clicks on the button leading to the provider
     *
     * @param withMap
     *         whether the tracking happens from the map or from the journey
     */
    @JvmStatic
    fun trackSharing(si: LocationContent, withMap: Boolean) {
        // This mapping matches "cityFlitzer" case-sensitively, and IDs such as
        // "stadtmobil_emobil", "taxide" or "dbconnect-b2b" become "unknown".
        val providerId = si.providerId
        val name = when (providerId) {
            "bookndrive" -> "bookndrive"
            "stadtmobil" -> "stadtmobil"
            "sharenow" -> "ShareNow"
            "tier", "tier-bike" -> "TIER"
            "voi" -> "Voi"
            "lime-escooter" -> "Lime"
            "cityFlitzer" -> "cityflitzer"
            "nextbike" -> "nextbike"
            "mvgmeinrad" -> "MVGmeinRad"
            else -> "unknown"
        }
        // Both texts replace <PID> with the mapped name. For example, "tier-bike" from the map
        // gives "38_E_ToProviderTIERMap", and from the journey it gives
        // "37_E_ToProviderTIERRouting".
        TrackingUtils.trackEvent(
            "Sharing",
            if (withMap) {
                "38_E_ToProvider<PID>Map".replace("<PID>", name)
            } else {
                "37_E_ToProvider<PID>Routing".replace("<PID>", name)
            },
            if (withMap) {
                "Click auf Zum Anbieter im Detail-Sheet oder im Stations-Detail-Sheet eines Mobilitätsanbieters/<PID>".replace(
                    "<PID>",
                    name
                )
            } else {
                "Click auf Zum Anbieter bei Fahrtabschnitt mit Mobilitätsanbieter/<PID>".replace(
                    "<PID>",
                    name
                )
            }
        )
    }

    @JvmStatic
    fun openExternalLink(
        url: String,
        context: Context,
        fragmentManager: FragmentManager
    ) {
        val uri = Uri.parse(url)
        // FLAG_ACTIVITY_NEW_TASK is OR-ed into the existing flags. Android requires it when
        // starting an activity from a context that is not an Activity.
        val intent =
            Intent(Intent.ACTION_VIEW, uri).apply { flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK }
        if (!AppUtils.startActivityIfAvailable(context, intent)) {
            // Only these three URI schemes map to a package ID. Any other scheme yields null, and
            // the failed launch then shows nothing.
            val appId = when (uri.scheme) {
                "limebike" -> "com.limebike"
                "client" -> "com.ioki.rmv"
                "cantamen-interapp-smb" -> "de.cantamen.stadtmobil"
                else -> null
            }
            if (!appId.isNullOrEmpty()) {
                val fragment = SharingAppNotInstalledDialog()
                val bundle = Bundle()
                // The package ID reaches the dialog through its arguments under this key.
                bundle.putString(
                    "de.talnolor.rmv.ui.sharing.RmvSharingAppNotInstalledDialog#ARG_PACKAGE_ID",
                    appId
                )
                fragment.arguments = bundle
                // The dialog is shown without a tag.
                fragment.show(fragmentManager, null)
            }
        }
    }
}
