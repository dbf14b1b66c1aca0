/*
 * Builds the navigation actions available from the journey result screen. Two actions, to the web
 * view and to customer care, are built here. Each is a private NavDirections class that packs its
 * arguments into a Bundle under fixed keys. The other actions are passed on to
 * MobileNavigationDirections, with the same parameters and defaults.
 */
package com.miravex.rmv30.ui.cibo.result

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor means only the companion's factory functions are used.
 */
class CiboJourneyResultFragmentDirections private constructor() {
  public companion object {
    /**
     * This action takes no arguments, so ActionOnlyNavDirections carries just the destination id.
     */
    public fun toFeatureContactform(): NavDirections =
        ActionOnlyNavDirections(R.id.to_feature_contactform)

    /**
     * Unlike toCiboFaqWebfragment, this action also takes allowFileAccess and uses the id defined
     * here instead of the global one.
     */
    public fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = ToWebViewFragment(title,
      urlOrData, baseUrl, allLinksExternal, allowFileAccess)

    /**
     * The tab, onboarding and check-in actions below only forward their parameters to the global
     * directions.
     */
    public fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo,
      connectionAboId, intervalAboId, universalLink)

    public fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null):
        NavDirections = MobileNavigationDirections.toTabTickets(tab, universalLink)

    public fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    public fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl,
        allLinksExternal)

    public fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    public fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    public fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    public fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)

    /**
     * All three parameters are nullable but have no default, so callers must pass each one, null
     * included.
     */
    public fun toCiboCustomercare(
      journeyStartStop: String?,
      journeyEndStop: String?,
      journeyId: String?,
    ): NavDirections = ToCiboCustomercare(journeyStartStop, journeyEndStop, journeyId)
  }

  /**
   * As a data class, two instances with equal arguments compare equal.
   */
  private data class ToWebViewFragment(
    public val title: String,
    public val urlOrData: String,
    public val baseUrl: String? = null,
    public val allLinksExternal: Boolean = false,
    public val allowFileAccess: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_web_view_fragment

    /**
     * A new Bundle is built each time arguments is read. The keys must match the argument names
     * the destination reads. A null baseUrl is still written under its key as a null value.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("urlOrData", this.urlOrData)
        result.putString("baseUrl", this.baseUrl)
        result.putBoolean("allLinksExternal", this.allLinksExternal)
        result.putBoolean("allowFileAccess", this.allowFileAccess)
        return result
      }
  }

  /**
   * Follows the same pattern for customer care. Null stop names or a null journey id are stored as
   * null entries under their keys.
   */
  private data class ToCiboCustomercare(
    public val journeyStartStop: String?,
    public val journeyEndStop: String?,
    public val journeyId: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_cibo_customercare

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("journeyStartStop", this.journeyStartStop)
        result.putString("journeyEndStop", this.journeyEndStop)
        result.putString("journeyId", this.journeyId)
        return result
      }
  }
}
