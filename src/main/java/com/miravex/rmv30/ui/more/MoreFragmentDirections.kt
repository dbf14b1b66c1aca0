/*
 * Builds the navigation directions used to leave the More screen. Actions with no arguments wrap
 * only an action id in ActionOnlyNavDirections. Actions with arguments use private NavDirections
 * classes whose arguments getter packs the fields into a Bundle under fixed string keys, which the
 * destination must read under the same names. equals and hashCode compare the same fields, so two
 * directions built from equal values are equal. toTickets does not build its own directions but
 * delegates to MainNavDirections.toTabTickets.
 */
package com.miravex.rmv30.ui.more

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MainNavDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.ui.tickets.TicketsViewModel

abstract class MoreFragmentDirections {
	companion object {
		/**
		 * ActionOnlyNavDirections carries only the action id, so these destinations receive an
		 * empty argument Bundle.
		 */
		fun toLegalNotice(): NavDirections =
			ActionOnlyNavDirections(R.id.action_navigation_more_to_legal_notice)

		fun toNetworkPlans(): NavDirections =
			ActionOnlyNavDirections(R.id.action_navigation_more_to_network_plans)

		fun toPrivacySettings(): NavDirections =
			ActionOnlyNavDirections(R.id.to_privacy_settings)

		/**
		 * A null universalLink is still written to the Bundle, under the key "universalLink".
		 */
		fun toMyAccount(universalLink: String?): NavDirections =
			ToMyAccount(universalLink)

		/**
		 * WebViewFragment loads urlOrData as a URL when URLUtil.isValidUrl accepts it, otherwise
		 * as HTML with baseUrl; e.g. toWebViewFragment("Imprint", "<p>x</p>") passes baseUrl null,
		 * allLinksExternal false and allowFileAccess false.
		 */
		fun toWebViewFragment(
			title: String,
			urlOrData: String,
			baseUrl: String? = null,
			allLinksExternal: Boolean = false,
			allowFileAccess: Boolean = false,
		): NavDirections = ActionNavigationMoreToWebViewFragment(
			title = title,
			urlOrData = urlOrData,
			baseUrl = baseUrl,
			allLinksExternal = allLinksExternal,
			allowFileAccess = allowFileAccess
		)

		fun toPartnersHome(): NavDirections =
			ActionOnlyNavDirections(R.id.to_partners_home)


		/**
		 * @param tab The tab to open
		 * @param universalLink The universalLink to be forwarded to the tickets fragment
		 */
		fun toTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections =
			MainNavDirections.toTabTickets(tab, universalLink)


		/**
		 * Takes the same arguments as toWebViewFragment except allowFileAccess, and uses its own
		 * action id.
		 */
		fun toPartnerWebView(
			title: String,
			urlOrData: String,
			baseUrl: String? = null,
			allLinksExternal: Boolean = false,
		): NavDirections = ToPartnerWebView(
			title = title,
			urlOrData = urlOrData,
			baseUrl = baseUrl,
			allLinksExternal = allLinksExternal
		)
	}

	/**
	 * Holds the web view arguments for the More-to-web-view action; fields are immutable, so the
	 * Bundle always reflects the constructor values.
	 */
	private class ActionNavigationMoreToWebViewFragment(
		val title: String,
		val urlOrData: String,
		val baseUrl: String?,
		val allLinksExternal: Boolean,
		val allowFileAccess: Boolean,
	) : NavDirections {

		override val actionId: Int = R.id.action_navigation_more_to_web_view_fragment

		override val arguments: Bundle
			get() {
				// A new Bundle is built on every read, so callers cannot change the stored
				// arguments through it.
				val bundle = Bundle()
				bundle.putString("title", this.title)
				bundle.putString("urlOrData", this.urlOrData)
				// putString accepts null, so a missing baseUrl is stored as a null entry rather
				// than being omitted.
				bundle.putString("baseUrl", this.baseUrl)
				bundle.putBoolean("allLinksExternal", this.allLinksExternal)
				bundle.putBoolean("allowFileAccess", this.allowFileAccess)
				return bundle
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || other !is NavDirections) return false

			// Only instances of this same class can be equal, so a ToPartnerWebView with identical
			// values is not equal to this one.
			if (other !is ActionNavigationMoreToWebViewFragment) return false
			if (this.title != other.title) return false
			if (this.urlOrData != other.urlOrData) return false
			if (this.baseUrl != other.baseUrl) return false
			if (this.allLinksExternal != other.allLinksExternal) return false
			if (this.allowFileAccess != other.allowFileAccess) return false

			return true
		}

		override fun hashCode(): Int {
			// Combines the five fields used by equals with the multiplier 31; a null baseUrl
			// contributes 0, so equal objects always hash alike.
			return (((title.hashCode() * 31 + urlOrData.hashCode()) * 31 + (baseUrl?.hashCode() ?: 0)) * 31 + allLinksExternal.hashCode()) * 31 + allowFileAccess.hashCode()
		}

		override fun toString(): String {
			return "ActionNavigationMoreToWebViewFragment(title=$title, urlOrData=$urlOrData, baseUrl=$baseUrl, allLinksExternal=$allLinksExternal, allowFileAccess=$allowFileAccess)"
		}
	}

	/**
	 * Directions to the account screen, carrying an optional universal link.
	 */
	private class ToMyAccount(val universalLink: String?) : NavDirections {

		override val actionId: Int = R.id.to_my_account

		override val arguments: Bundle
			get() {
				val bundle = Bundle()
				bundle.putString("universalLink", this.universalLink)
				return bundle
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || other !is NavDirections) return false

			if (other !is ToMyAccount) return false
			if (this.universalLink != other.universalLink) return false

			return true
		}

		override fun hashCode(): Int {
			// Kotlin's nullable hashCode returns 0 for a null link.
			return universalLink.hashCode()
		}

		override fun toString(): String {
			return "ToMyAccount(universalLink=$universalLink)"
		}
	}

	private class ToPartnerWebView(
		val title: String,
		val urlOrData: String,
		val baseUrl: String?,
		val allLinksExternal: Boolean,
	) : NavDirections {

		override val actionId: Int = R.id.to_partner_web_view

		override val arguments: Bundle
			get() {
				val bundle = Bundle()
				bundle.putString("title", this.title)
				bundle.putString("urlOrData", this.urlOrData)
				bundle.putString("baseUrl", this.baseUrl)
				bundle.putBoolean("allLinksExternal", this.allLinksExternal)
				return bundle
			}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other == null || other !is NavDirections) return false

			if (other !is ToPartnerWebView) return false
			if (this.title != other.title) return false
			if (this.urlOrData != other.urlOrData) return false
			if (this.baseUrl != other.baseUrl) return false
			if (this.allLinksExternal != other.allLinksExternal) return false

			return true
		}

		override fun hashCode(): Int {
			// Uses the same 31-based scheme as the web view action, minus the allowFileAccess
			// term.
			return (((title.hashCode() * 31 + urlOrData.hashCode()) * 31 + (baseUrl?.hashCode() ?: 0)) * 31 + allLinksExternal.hashCode())
		}

		override fun toString(): String {
			return "ToPartnerWebView(title=$title, urlOrData=$urlOrData, baseUrl=$baseUrl, allLinksExternal=$allLinksExternal)"
		}
	}
}
