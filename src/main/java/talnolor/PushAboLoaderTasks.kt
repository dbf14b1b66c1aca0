package talnolor

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.push.PushRepository
import kotlinx.coroutines.coroutineScope

/*
 * What PushAboLoader.openDetails runs for the abo it opens.
 */

/** Marks the push messages of the loader's abo as seen. */
fun updatePushAboState(loader: PushAboLoader) {
    PushRepository.instance.dao.resetEventTimestamps(loader.pushAbo.id)
}

/** Opens the connections of an interval abo's next interval ([IntervalPushSetupCoroutine]). */
suspend fun showIntervalConnections(loader: PushAboLoader, activity: FragmentActivity, abo: IntervalPushAbo, navigation: ViewNavigation) {
    coroutineScope { IntervalPushSetupCoroutine(loader, activity, abo, navigation).invoke(this) }
}

/**
 * Finds the abo's connection with [resolver] behind a progress dialog (cancelling it cancels the search) and opens
 * its details ([PushAboLoader.ConnectionLoadListener]).
 */
fun showResolvedConnection(activity: FragmentActivity, navigation: ViewNavigation, resolver: AboConnectionResolver, loader: PushAboLoader) {
    loader.dialog?.dismiss()
    loader.dialog = AlertDialog.Builder(activity)
        .setMessage(R.string.haf_push_load_connection)
        .setCancelable(true)
        .setOnCancelListener(ReloaderCancelListener(resolver))
        .show()
    resolver.start(loader.ConnectionLoadListener(activity, navigation))
}

/** Opens the details of [connection] found for the loader's abo, or, without one, the abo's details. */
fun PushAboLoader.showConnection(activity: FragmentActivity, connection: Connection?, navigation: ViewNavigation) {
    val params = reqParams
    if (connection != null && params != null) {
        ConnectionLoadListener(activity, navigation).onFound(connection, params)
    } else {
        openDetails(activity, navigation)
    }
}
