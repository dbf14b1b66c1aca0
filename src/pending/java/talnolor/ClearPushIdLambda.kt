/*
 * Clears the stored push id for the target's pushAbo in the push repository's storage.
 */
package talnolor

import de.talnolor.data.push.PushRepository

class ClearPushIdLambda(
    private val target: PushAboLoader
) {
    suspend operator fun invoke() {
        val pushRepository = PushRepository.instance
        val abo = target.pushAbo
        pushRepository.storage.clearPushId(abo.id)
    }
}
