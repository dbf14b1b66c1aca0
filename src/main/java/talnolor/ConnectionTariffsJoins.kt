package talnolor

import android.content.Context
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.TariffPrice

/*
 * [ConnectionTariffs]' functions in the forms the overview's sharing list (RmvContentStyleOverviewListView) calls
 * them.
 */

/** The sharing or on-demand provider content of the section. */
fun ConSection.contentStyleForSection(): LocationContent? = ConnectionTariffs.contentStyleForSection(this)

/** The price of the connection's fare of the provider [providerId]. */
fun fareForSection(connection: Connection, providerId: String?): TariffPrice? =
    ConnectionTariffs.findTariffPriceByFare(connection, providerId)

/** The price as the lists show it ("ca. 2,50 €"). */
fun TariffPrice.formatPrice(context: Context): String = ConnectionTariffs.formatPrice(this, context)

/** The provider's name, read as a property. */
val LocationContent.providerName: String?
    get() = getProviderName()

/** A section's sharing or on-demand provider content, as the ticket button asks for it. */
object SharingInfoUtils {
    @JvmStatic
    fun getSharingInfo(section: ConSection): SharingLocationInfo? = ConnectionTariffs.contentStyleForSection(section)
}
