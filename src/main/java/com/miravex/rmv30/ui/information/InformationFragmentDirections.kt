/*
 * Builds the navigation actions that lead away from the information screen. Two private
 * NavDirections classes each pair an action id with one required argument, which is packed into a
 * Bundle whenever the navigation library reads arguments. The companion's factories create these
 * classes and return them only as NavDirections. The other factories pass their parameters and
 * defaults straight to MobileNavigationDirections, so the screen reaches the shared destinations
 * through this single type. The private constructor stops instantiation, so callers use the
 * companion only.
 */
package com.miravex.rmv30.ui.information

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import com.miravex.rmv30.ui.tickets.TicketsViewModel
import java.io.Serializable

class InformationFragmentDirections private constructor() {

    /**
     * As a data class, two instances holding equal connectionInfo are equal.
     */
    private data class ToRecommendedProducts(
        val connectionInfo: ConnectionInfo
    ) : NavDirections {
        override val actionId: Int = R.id.to_recommended_products

        /**
         * A new Bundle is built on every read. connectionInfo is non-null here, so the casts
         * target non-null types.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
                    result.putParcelable("connectionInfo", this.connectionInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
                    result.putSerializable("connectionInfo", this.connectionInfo as Serializable)
                } else {
                    // InformationFragmentArgs.toBundle quietly skips an unsupported type, but this
                    // branch throws, so the error shows up at the moment of navigation.
                    throw UnsupportedOperationException(ConnectionInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ToDbProducts(
        val query: DeutscheBahnQuery
    ) : NavDirections {
        override val actionId: Int = R.id.to_db_products

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Uses the same Parcelable-first choice, with the value stored under "query",
                // which is the key the destination has to read.
                if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
                    result.putParcelable("query", this.query as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)
                ) {
                    result.putSerializable("query", this.query as Serializable)
                } else {
                    // Throws at navigation time when DeutscheBahnQuery implements neither
                    // interface.
                    throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * The private class is returned as NavDirections, so callers cannot reach its field.
         */
        fun toRecommendedProducts(connectionInfo: ConnectionInfo):
                NavDirections = ToRecommendedProducts(connectionInfo)

        fun toDbProducts(query: DeutscheBahnQuery): NavDirections = ToDbProducts(query)

        /**
         * Takes the same four values, in the same order, that InformationFragmentArgs carries, so
         * the information tab can be opened again with new arguments.
         */
        fun toTabInformation(
            connectionInfo: ConnectionInfo? = null,
            connectionAboId: String? = null,
            intervalAboId: String? = null,
            universalLink: String? = null
        ): NavDirections = MobileNavigationDirections.toTabInformation(
            connectionInfo, connectionAboId, intervalAboId, universalLink
        )

        /**
         * When the caller passes no tab, TicketsViewModel.Tab.MY is used.
         */
        fun toTabTickets(
            tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
            universalLink: String? = null
        ): NavDirections = MobileNavigationDirections.toTabTickets(tab, universalLink)

        fun toTabMore(universalLink: String? = null): NavDirections =
            MobileNavigationDirections.toTabMore(universalLink)

        /**
         * Passes the values unchanged, with allLinksExternal and allowFileAccess defaulting to
         * false at this call site.
         */
        fun toWebViewFragment(
            title: String,
            urlOrData: String,
            baseUrl: String? = null,
            allLinksExternal: Boolean = false,
            allowFileAccess: Boolean = false
        ): NavDirections = MobileNavigationDirections.toWebViewFragment(
            title, urlOrData, baseUrl, allLinksExternal, allowFileAccess
        )

        /**
         * Same as toWebViewFragment, except that it has no allowFileAccess parameter to pass
         * along.
         */
        fun toCiboFaqWebfragment(
            title: String,
            urlOrData: String,
            baseUrl: String? = null,
            allLinksExternal: Boolean = false
        ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(
            title, urlOrData, baseUrl, allLinksExternal
        )

        /**
         * This factory and the permission factories below take no arguments and only delegate.
         */
        fun toCiboOnboardingActivate(): NavDirections =
            MobileNavigationDirections.toCiboOnboardingActivate()

        fun toCiboOnboardingLocationPermission(): NavDirections =
            MobileNavigationDirections.toCiboOnboardingLocationPermission()

        fun toCiboOnboardingBluetoothPermission(): NavDirections =
            MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

        fun toCiboOnboardingActivityPermission(): NavDirections =
            MobileNavigationDirections.toCiboOnboardingActivityPermission()

        /**
         * showCiboRegistrationCompleted defaults to false unless the caller sets it.
         */
        fun toCiboCheckin(
            showCiboRegistrationCompleted: Boolean = false
        ): NavDirections = MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
    }
}
