/*
 * Builds the NavDirections objects that the navigation controller uses to run actions in the app's
 * navigation graph. Each companion factory returns either a private data class that holds typed
 * arguments or an ActionOnlyNavDirections that carries none. The controller reads getActionId to
 * pick the action and getArguments for a Bundle keyed by argument name, and the destination reads
 * the values back under the same keys. Because the holders are data classes, two directions with
 * equal arguments compare equal.
 */
package com.miravex.rmv30

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get directions.
 */
class MobileNavigationDirections private constructor() {
  private data class ToTabInformation(
    val connectionInfo: ConnectionInfo? = null,
    val connectionAboId: String? = null,
    val intervalAboId: String? = null,
    val universalLink: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.to_tab_information

    /**
     * Every key is written on each call, even for null values, so the Bundle always holds all four
     * argument names.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // The class check happens at runtime, and Parcelable wins over Serializable. If
      // ConnectionInfo implemented neither, no "connectionInfo" entry would be written. The
      // nullable cast lets a null connectionInfo be stored as a null value under the key.
      if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
        result.putParcelable("connectionInfo", this.connectionInfo as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
        result.putSerializable("connectionInfo", this.connectionInfo as Serializable?)
      }
      result.putString("connectionAboId", this.connectionAboId)
      result.putString("intervalAboId", this.intervalAboId)
      result.putString("universalLink", this.universalLink)
      return result
    }
  }

  private data class ToTabTickets(
    val tab: Tab = Tab.MY,
    val universalLink: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.to_tab_tickets

    override val arguments: Bundle get() {
      val result = Bundle()
      // The same runtime choice as for connectionInfo, but the cast is non-null because tab always
      // has a value and defaults to Tab.MY.
      if (Parcelable::class.java.isAssignableFrom(Tab::class.java)) {
        result.putParcelable("tab", this.tab as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Tab::class.java)) {
        result.putSerializable("tab", this.tab as Serializable)
      }
      result.putString("universalLink", this.universalLink)
      return result
    }
  }

  private data class ToTabMore(
    val universalLink: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.to_tab_more

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("universalLink", this.universalLink)
      return result
    }
  }

  private data class ToWebViewFragment(
    val title: String,
    val urlOrData: String,
    val baseUrl: String? = null,
    val allLinksExternal: Boolean = false,
    val allowFileAccess: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_web_view_fragment

    /**
     * A null baseUrl is still put under its key, and the two Booleans default to false when the
     * caller omits them.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("urlOrData", this.urlOrData)
      result.putString("baseUrl", this.baseUrl)
      result.putBoolean("allLinksExternal", this.allLinksExternal)
      result.putBoolean("allowFileAccess", this.allowFileAccess)
      return result
    }
  }

  private data class ToCiboFaqWebfragment(
    val title: String,
    val urlOrData: String,
    val baseUrl: String? = null,
    val allLinksExternal: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_cibo_faq_webfragment

    /**
     * This holder has no allowFileAccess field, so that key never appears in the Bundle it builds.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("urlOrData", this.urlOrData)
      result.putString("baseUrl", this.baseUrl)
      result.putBoolean("allLinksExternal", this.allLinksExternal)
      return result
    }
  }

  private data class ToCiboCheckin(
    val showCiboRegistrationCompleted: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_cibo_checkin

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("showCiboRegistrationCompleted", this.showCiboRegistrationCompleted)
      return result
    }
  }

  companion object {
    /**
     * The factory defaults match the data class defaults, so toTabInformation() with no arguments
     * gives a Bundle whose four entries are all null.
     */
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null
    ): NavDirections = ToTabInformation(connectionInfo, connectionAboId, intervalAboId,
        universalLink)

    fun toTabTickets(tab: Tab = Tab.MY, universalLink: String? = null): NavDirections =
        ToTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections = ToTabMore(universalLink)

    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false
    ): NavDirections = ToWebViewFragment(title, urlOrData, baseUrl, allLinksExternal, allowFileAccess)

    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false
    ): NavDirections = ToCiboFaqWebfragment(title, urlOrData, baseUrl, allLinksExternal)

    /**
     * These four onboarding actions need no arguments. ActionOnlyNavDirections supplies only the
     * action id and an empty Bundle.
     */
    fun toCiboOnboardingActivate(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_onboarding_activate)

    fun toCiboOnboardingLocationPermission(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_onboarding_location_permission)

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_onboarding_bluetooth_permission)

    fun toCiboOnboardingActivityPermission(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_onboarding_activity_permission)

    /**
     * With no argument, toCiboCheckin() stores showCiboRegistrationCompleted as false. Passing
     * true is the only way to set it.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        ToCiboCheckin(showCiboRegistrationCompleted)
  }
}
