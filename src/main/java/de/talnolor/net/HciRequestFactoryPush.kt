package de.talnolor.net

import android.content.Context
import de.talnolor.android.R
import de.talnolor.utils.AppUtils
import talnolor.HciRequestFactory
import talnolor.PushRequestFactory

/*
 * The push server's request builders, in the form their callers use: `HciRequestFactory.createNearbyConfig(context)`
 * (TalnolorSubscriptionRequest, SubscribeContinuation) and `HciRequestFactory.create(context)` (GlobalPauseRunnable,
 * SnoozeTodayRunnable, AddRssFeedRunnable). They stand apart from HciRequestFactory because PushRequestFactory waits,
 * in the callers' package (de.talnolor.net), which imports only HciRequestFactory. Each builds a [PushRequestFactory]
 * with this app's HCI version, language, authentication, configuration and client, as ServerInfoService builds its
 * request builder. No option handlers are configured, so options such as "baim" fall back to their defaults.
 */

fun HciRequestFactory.createNearbyConfig(context: Context): PushRequestFactory =
    PushRequestFactory(
        AppUtils.getHciVersion(),
        context.getString(R.string.haf_config_language_key3),
        createAuthentication(),
        createConfiguration(),
        createClient(context),
        emptyMap(),
    )

fun HciRequestFactory.create(context: Context): PushRequestFactory = createNearbyConfig(context)
