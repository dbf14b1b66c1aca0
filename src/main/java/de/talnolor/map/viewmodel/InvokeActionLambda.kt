package de.talnolor.map.viewmodel

/**
 * Runs the given action whenever a value arrives.
 */
class InvokeActionLambda(private val action: () -> Unit): Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        // The value is ignored, so null and false trigger the action too.
        action.invoke()
    }
}
