package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.utils.AppUtils

/*
 * The HIM (disruption message) search's request builder, in the form its callers use:
 * `HciRequestFactory.createProfileConfig(context)` with `buildHimSearchRequest(params)` and
 * `createHimResultParser().parse(result)` (AllMessagesViewModel, RmvAnnouncementFetcher, HimRequestFlow). It builds
 * a [HimSearchRequestFactory] with this app's HCI version, language, authentication, configuration and client, as
 * the push builders do (HciRequestFactoryPush.kt).
 */

fun HciRequestFactory.createProfileConfig(context: Context): HimSearchRequestFactory =
    HimSearchRequestFactory(
        AppUtils.getHciVersion(),
        context.getString(R.string.haf_config_language_key3),
        createAuthentication(),
        createConfiguration(),
        createClient(context),
    )

/** The parser of the search's answer: the builder's [HimSearchRequestFactory.himSessionState]. */
fun HimSearchRequestFactory.createHimResultParser(): HimSessionState = himSessionState
