package talnolor

import android.content.Intent

/**
 * An activity that hands the intents it receives while running (deep links coming back from a browser) to the one
 * listener a screen registered.
 */
interface IntentReceivingActivity {
    /** [listener] gets each new intent from now on, in place of the listener registered before. */
    fun registerIntentListener(listener: (Intent) -> Unit)

    /** Stops handing on new intents. */
    fun unregisterIntentListener()
}
