package talnolor

import android.content.Intent

/**
 * What the library keeps for one run of its main activity: [pending], an intent still waiting to be handled. Each
 * new activity starts without one.
 */
object SessionCache {
    @JvmField
    var pending: Intent? = null
}
