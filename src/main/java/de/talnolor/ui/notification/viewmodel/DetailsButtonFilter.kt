/*
 * Shows the details button only for a request-based abo, and only while the config flag, which
 * defaults to true, allows it.
 */
package de.talnolor.ui.notification.viewmodel

import de.talnolor.data.PushAbo
import de.talnolor.data.RequestBasedPushAbo
import talnolor.AppConfig

object DetailsButtonFilter : (PushAbo?) -> Boolean {

    override fun invoke(value: PushAbo?): Boolean {
        return when {
            value is RequestBasedPushAbo
                    && AppConfig.config.getBoolean("PUSH_MESSAGE_LIST_SHOW_DETAILS_BUTTON", true) -> true
            else -> false
        }
    }

}
