/*
 * Builds the navigation actions that leave the products screen. One local action to the buy
 * preview packs a query and a product into a Bundle. The other actions pass their arguments
 * unchanged to MobileNavigationDirections. The private constructor means callers only use the
 * companion functions, and each of these returns a NavDirections whose actionId and arguments a
 * NavController reads when navigating.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import com.miravex.rmv30.ui.tickets.TicketsViewModel
import java.io.Serializable

class DBProductsFragmentDirections private constructor() {

    /**
     * Because it is a data class, two actions with the same query and product are equal. It is
     * private, so callers get it only as a NavDirections from toBuyPreview.
     */
    private data class ToBuyPreview(
        val query: DeutscheBahnQuery,
        val product: DBGatewayProduct,
    ) : NavDirections {

        override val actionId: Int = R.id.to_buy_preview

        /**
         * This is a getter, so every read builds a new Bundle. Parcelable is checked before
         * Serializable, so a type that implements both is stored as Parcelable. Whatever reads
         * this Bundle has to use the same keys, "query" and "product".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
                    result.putParcelable("query", this.query as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
                    result.putSerializable("query", this.query as Serializable)
                } else {
                    // The check looks at the declared class, not the runtime value. If a type
                    // implements neither interface, the exception is thrown when the arguments are
                    // read during navigation, not when the action is created.
                    throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(DBGatewayProduct::class.java)) {
                    result.putParcelable("product", this.product as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DBGatewayProduct::class.java)) {
                    result.putSerializable("product", this.product as Serializable)
                } else {
                    throw UnsupportedOperationException(DBGatewayProduct::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {

        fun toBuyPreview(query: DeutscheBahnQuery, product: DBGatewayProduct): NavDirections  = ToBuyPreview(query,product)

        /**
         * Every parameter defaults to null, so callers can open the information tab with no
         * arguments at all.
         */
        fun toTabInformation(
                connectionInfo: ConnectionInfo? = null,
                connectionAboId: String? = null,
                intervalAboId: String? = null,
                universalLink: String? = null,
        ): NavDirections = MobileNavigationDirections.toTabInformation(
                connectionInfo = connectionInfo,
                connectionAboId = connectionAboId,
                intervalAboId = intervalAboId,
                universalLink = universalLink,
        )

        /**
         * The tab defaults to TicketsViewModel.Tab.MY, so callers that pass nothing land on that
         * tab.
         */
        fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabTickets(tab, universalLink)

        fun toTabMore(universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabMore(universalLink)

        /**
         * Only title and urlOrData are required. Both boolean flags default to false.
         */
        fun toWebViewFragment(
                title: String,
                urlOrData: String,
                baseUrl: String? = null,
                allLinksExternal: Boolean = false,
                allowFileAccess: Boolean = false,
        ): NavDirections = MobileNavigationDirections.toWebViewFragment(
                title = title,
                urlOrData = urlOrData,
                baseUrl = baseUrl,
                allLinksExternal = allLinksExternal,
                allowFileAccess = allowFileAccess,
        )

        /**
         * This takes the same arguments as toWebViewFragment except allowFileAccess, which it
         * cannot pass.
         */
        fun toCiboFaqWebfragment(
                title: String,
                urlOrData: String,
                baseUrl: String? = null,
                allLinksExternal: Boolean = false,
        ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(
                title = title,
                urlOrData = urlOrData,
                baseUrl = baseUrl,
                allLinksExternal = allLinksExternal,
        )

        /**
         * The onboarding actions take no arguments and only forward to the matching global action.
         */
        fun toCiboOnboardingActivate(): NavDirections = MobileNavigationDirections.toCiboOnboardingActivate()

        fun toCiboOnboardingLocationPermission(): NavDirections = MobileNavigationDirections.toCiboOnboardingLocationPermission()

        fun toCiboOnboardingBluetoothPermission(): NavDirections = MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

        fun toCiboOnboardingActivityPermission(): NavDirections = MobileNavigationDirections.toCiboOnboardingActivityPermission()

        /**
         * showCiboRegistrationCompleted defaults to false.
         */
        fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections = MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted = showCiboRegistrationCompleted)
    }
}
