/*
 * Looks up the push entry for the stored token through PushRepository's shared instance.
 */
package talnolor

import de.talnolor.data.push.PushRepository

class PushInstanceLookup(private val token: String) {
    fun lookup() = PushRepository.instance.getAbo(token)
}
