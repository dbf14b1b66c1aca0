/*
 * Lists the feature keys a configuration can name, each bound to a fixed camel-case string.
 */
package de.talnolor.config.more

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FeatureKey {

    /**
     * My trips.
     */
    @SerialName("myTrips")
    MY_TRIPS,

    /**
     * Departures.
     */
    @SerialName("departures")
    DEPARTURES,

    /**
     * Network maps.
     */
    @SerialName("networkMaps")
    NETWORK_MAPS,

    /**
     * News.
     */
    @SerialName("news")
    NEWS,

    /**
     * TRM news.
     */
    @SerialName("trmNews")
    TRM_NEWS,

    /**
     * TRM voucher.
     */
    @SerialName("trmVoucher")
    TRM_VOUCHER,

    /**
     * TRM events.
     */
    @SerialName("trmEvents")
    TRM_EVENTS,

    /**
     * Train search.
     */
    @SerialName("trainSearch")
    TRAIN_SEARCH,

    /**
     * Events.
     */
    @SerialName("events")
    EVENTS,

    /**
     * Information about the app.
     */
    @SerialName("appInfo")
    APP_INFO,

    /**
     * My movement profile.
     */
    @SerialName("myMovementProfile")
    MY_MOVEMENT_PROFILE,

    /**
     * SPF MaaS profile page.
     */
    @SerialName("spfMaaSProfilePage")
    SPF_MAAS_PROFILE_PAGE,

    /**
     * SPF MaaS help page.
     */
    @SerialName("spfMaaSHelpPage")
    SPF_MAAS_HELP_PAGE,

    /**
     * Feedback to provider.
     */
    @SerialName("feedbackToProvider")
    FEEDBACK_TO_PROVIDER,

    /**
     * Settings.
     */
    @SerialName("settings")
    SETTINGS,

    /**
     * Tutorial.
     */
    @SerialName("tutorial")
    TUTORIAL,

    /**
     * What's new.
     */
    @SerialName("whatsNew")
    WHATS_NEW,
}
