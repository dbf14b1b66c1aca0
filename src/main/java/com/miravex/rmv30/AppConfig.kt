/*
 * Holds the app-wide constants. Flavor-dependent values come from AppConfigEx through delegation
 * of FlavoredAppConfig, so reading AppConfig.baseUrlSubdomain or a feature flag returns
 * AppConfigEx's value. The service base URLs are derived from that subdomain when the object is
 * first initialized, and they are reached only through the getter functions.
 */
package com.miravex.rmv30

object AppConfig : FlavoredAppConfig by AppConfigEx {
    /**
     * 2 * 60 * 1000 = 120000 milliseconds.
     */
    const val ticketControlUpcountDuration = 2 * 60 * 1000L // 2 minutes

    /**
     * 6 * 1000 = 6000 milliseconds.
     */
    const val ticketControlUpcountFadeDuration = 6 * 1000L // 6 seconds

    // tariff & prepaid
    const val mandantId : Int = 2  // mandantId: 2
    const val appVersion = "RMV/3.7105-Android"
    const val userAgent = "com.miravex.rmvgo/2.0.1.7105-Android"
    const val appVersionForTracking = "2.0.1.7105"
    const val channelId = 6
    const val openIdClientId = "mticket"
    const val openIdRedirectUriString = "com.miravex.rmv30://openid/auth"
    const val openIdAppUserRequiredRole = "rmvht_user"
    const val prepaidMaxBalance = 20000
    const val prepaidTopUpAmount = 4000
    const val prepaidAllowedType = "prepaid40"
    /**
     * 20 * 60 * 1000 = 1200000 milliseconds.
     */
    const val singleTicketFutureTravelOffsetMilliseconds: Int = 20 * 60 * 1000
    const val filterUnknownProductGroups = true
    const val ciboKvpId = 0
    const val ciboKvpName = "RMV"

    /**
     * baseUrlSubdomain is resolved through the delegate, and this value is computed once, when
     * AppConfig is first initialized.
     */
    private val baseUrl get() = System.getProperty("rmv.tickets.baseUrl") ?: "https://$baseUrlSubdomain.tickets.example/openapi"
    val baseUrlCore get() = "$baseUrl/v1/"
    /**
     * Ticket, prepaid, coupon, guide, subscription and Cibo all share the v3 path; only the core
     * URL uses v1, and each ends with a slash.
     */
    val baseUrlTicket get() = "$baseUrl/v3/"
    val baseUrlPrepaid get() = "$baseUrl/v3/"
    val baseUrlCoupon get() = "$baseUrl/v3/"
    val baseUrlGuide get() = "$baseUrl/v3/"
    val baseUrlSubscription get() = "$baseUrl/v3/"
    val baseUrlCibo get() = "$baseUrl/v3/"
    val openIdProviderUriString get() = "${System.getProperty("rmv.openid.baseUrl") ?: baseUrl}/v3/auth/realms/RMV"

    /**
     * The getters return the precomputed strings without rebuilding them.
     */

}
