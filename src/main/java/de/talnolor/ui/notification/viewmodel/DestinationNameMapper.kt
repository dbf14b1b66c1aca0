/*
 * Maps an abo to its destination location name, or null without an abo.
 */
package de.talnolor.ui.notification.viewmodel

import de.talnolor.data.PushAbo

object DestinationNameMapper : (PushAbo?) -> String? {

    override fun invoke(input: PushAbo?): String? {
        return input?.destinationLocationName
    }

}
