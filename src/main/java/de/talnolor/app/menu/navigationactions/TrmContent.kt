/*
 * Entry without an icon that only starts the campaigns activity. If TrmHelper has no service, the
 * safe call makes execute do nothing.
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import de.talnolor.android.R
import de.talnolor.data.history.History
import talnolor.TrmHelper

object TrmContent : DefaultNavigationAction(
    "trm_content",
    R.string.haf_nav_title_trm_content
) {
    override fun execute(activity: Activity) {
        // The location history is converted first and handed over together with the menu title
        // string.
        TrmHelper.getService()?.callCampaignsActivity(
            activity,
            TrmHelper.convertLocations(History.getLocationHistory().items),
            activity.getString(R.string.haf_nav_title_trm_content)
        )
    }
}
