/*
 * Pulls the push abo out of an abo-with-events value, passing null through.
 */
package de.talnolor.ui.notification.viewmodel

import de.talnolor.data.PushAbo
import talnolor.AboWithEvents

object AboEventsMapper : (AboWithEvents?) -> PushAbo? {

    override fun invoke(input: AboWithEvents?): PushAbo? {
        return input?.getPushAbo()
    }

}
