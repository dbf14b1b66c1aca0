/*
 * Builds the navigation requests for the main graph: each nested data class pairs a fixed action
 * id with the arguments it packs into a Bundle, and the companion factories construct them and
 * hand them back as the plain NavDirections type. Navigation reads actionId and arguments from the
 * result, so each Bundle key must match the argument name the destination reads.
 */
package com.miravex.rmv30

import android.os.Bundle
import android.os.Parcelable
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor and abstract modifier keep this class from being created; it only groups
 * the directions and their factories.
 */
abstract class MainNavDirections private constructor() {
  public data class ToTabInformation(
    public val connectionInfo: ConnectionInfo? = null,
    public val connectionAboId: String? = null,
    public val intervalAboId: String? = null,
    public val universalLink: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_tab_information

    /**
     * The getter runs on every access, so each read returns a new Bundle built from the current
     * property values; null strings are stored as null entries rather than left out.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      // Picks the Bundle method by checking at run time how ConnectionInfo is declared; if it is
      // neither Parcelable nor Serializable, no connectionInfo key is written at all, and a null
      // value is stored as a null entry.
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

  public data class ToTabTickets(
    public val tab: Tab = Tab.MY,
    public val universalLink: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_tab_tickets

    public override val arguments: Bundle get() {
      val result = Bundle()
      // Same run-time choice for Tab; tab is non-null, so the default Tab.MY is written when the
      // caller passes none.
      if (Parcelable::class.java.isAssignableFrom(Tab::class.java)) {
        result.putParcelable("tab", this.tab as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Tab::class.java)) {
        result.putSerializable("tab", this.tab as Serializable)
      }
      result.putString("universalLink", this.universalLink)
      return result
    }
  }

  /**
   * Unlike the other tab directions, universalLink has no default, so callers must pass it, even
   * as null.
   */
  public data class ToTabMore(
    public val universalLink: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_tab_more

    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("universalLink", this.universalLink)
      return result
    }
  }

  public data class ToWebViewFragment(
    public val title: String,
    public val urlOrData: String,
    public val baseUrl: String? = null,
    public val allLinksExternal: Boolean = false,
    public val allowFileAccess: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_web_view_fragment

    /**
     * Both flags are always written, as false when not given, so the destination never sees them
     * missing.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("urlOrData", this.urlOrData)
      result.putString("baseUrl", this.baseUrl)
      result.putBoolean("allLinksExternal", this.allLinksExternal)
      result.putBoolean("allowFileAccess", this.allowFileAccess)
      return result
    }
  }

  public companion object {
    public fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = ToWebViewFragment(title, urlOrData, baseUrl, allLinksExternal, allowFileAccess)

    public fun toTabTickets(tab: Tab = Tab.MY, universalLink: String? = null): NavDirections =
        ToTabTickets(tab, universalLink)

    public fun toTabMore(universalLink: String?): NavDirections = ToTabMore(universalLink)

    public fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections =
        ToTabInformation(connectionInfo, connectionAboId, intervalAboId, universalLink)
  }
}
