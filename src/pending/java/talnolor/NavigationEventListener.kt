/*
 * Declares a listener with one callback for each event kind, and a companion object of
 * two-argument lambdas that take a listener and an event and route the event to the matching
 * callback. Callers can pass these lambdas around as function values instead of calling the
 * listener directly.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface NavigationEventListener {
    fun onEventM(event: Modifier)

    fun onEventL(event: Density)

    fun onEventF(event: StateEvent)

    fun onEventH(event: RouteEvent)

    fun onEventB(event: LayoutDirection)

    fun onEventI(event: PayloadEvent)

    fun onIntEvent(event: Int)

    /**
     * Each handler only forwards its event to one listener method. Names don't follow the types:
     * intEventHandler forwards Modifier to onEventM, and intValueHandler handles Int.
     */
    companion object Defaults {
        // Evaluated once, when the companion object is first initialized, so every reader shares
        // the same value.
        val createDefaultFlow = a73.W.a()
        // Unlike createDefaultFlow, this is a factory, and each call builds a new a73 with true.
        val createStateFlowHolder = { a73(true) }
        val intEventHandler = { listener: NavigationEventListener, event: Modifier ->
            listener.onEventM(event)
        }
        val flowEventHandler = { listener: NavigationEventListener, event: Density ->
            listener.onEventL(event)
        }
        val rawEventHandler = { listener: NavigationEventListener, event: StateEvent ->
            listener.onEventF(event)
        }
        val routeEventHandler = { listener: NavigationEventListener, event: RouteEvent ->
            listener.onEventH(event)
        }
        val payloadEventHandler = { listener: NavigationEventListener, event: LayoutDirection ->
            listener.onEventB(event)
        }
        val stateEventHandler = { listener: NavigationEventListener, event: PayloadEvent ->
            listener.onEventI(event)
        }
        // The Int type is boxed here because the lambda is generic, while onIntEvent itself takes
        // a primitive Int.
        val intValueHandler = { listener: NavigationEventListener, event: Int ->
            listener.onIntEvent(event)
        }
    }
}
