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
 * request builder, and the option handlers the trip search reads (the "baim" handler gives an alarm's barrier-free
 * flag).
 */

fun HciRequestFactory.createNearbyConfig(context: Context): PushRequestFactory =
    PushRequestFactory(
        AppUtils.getHciVersion(),
        context.getString(R.string.haf_config_language_key3),
        createAuthentication(),
        createConfiguration(),
        createClient(context),
        createOptionHandlers(context),
    )

fun HciRequestFactory.create(context: Context): PushRequestFactory = createNearbyConfig(context)
