package talnolor

import de.talnolor.app.TalnolorViewNavigation

/**
 * The library's main activity as its screens see it: its view navigation, and the handler its view intents
 * (ACTION_VIEW) go to while a screen has set one.
 */
interface ActivityStateHost {
    fun getTalnolorViewNavigation(): TalnolorViewNavigation

    fun setViewIntentHandler(handler: IntentHandler)

    fun removeViewIntentHandler()
}
