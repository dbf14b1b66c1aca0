/*
 * Shows the alternatives button only for a connection abo, and only while the config flag, which
 * defaults to true, allows it.
 */
package de.talnolor.ui.notification.viewmodel

import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import talnolor.AppConfig

object AlternativesButtonFilter : (PushAbo?) -> Boolean {

    override fun invoke(value: PushAbo?): Boolean {
        return when {
            value is ConnectionPushAbo
                    && AppConfig.config.getBoolean("PUSH_MESSAGE_LIST_SHOW_ALTERNATIVES_BUTTON", true) -> true
            else -> false
        }
    }

}
