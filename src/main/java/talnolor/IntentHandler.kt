package talnolor

import android.content.Intent

/** Handles the intents of one action the library's main activity receives (e.g. a screen's own view intents). */
fun interface IntentHandler {
    fun handle(intent: Intent)
}
