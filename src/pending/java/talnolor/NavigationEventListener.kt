package talnolor

interface NavigationEventListener {
    fun onEventM(event: rw3)

    fun onEventL(event: gg1)

    fun onEventF(event: StateEvent)

    fun onEventH(event: RouteEvent)

    fun onEventB(event: h63)

    fun onEventI(event: PayloadEvent)

    fun onIntEvent(event: Int)

    /**
     * Each handler only forwards its event to one listener method. Names don't follow the types:
     * intEventHandler forwards rw3 to onEventM, and intValueHandler handles Int.
     */
    companion object Defaults {
        val createDefaultFlow = a73.W.a()
        val createStateFlowHolder = { a73(true) }
        val intEventHandler = { listener: NavigationEventListener, event: rw3 ->
            listener.onEventM(event)
        }
        val flowEventHandler = { listener: NavigationEventListener, event: gg1 ->
            listener.onEventL(event)
        }
        val rawEventHandler = { listener: NavigationEventListener, event: StateEvent ->
            listener.onEventF(event)
        }
        val routeEventHandler = { listener: NavigationEventListener, event: RouteEvent ->
            listener.onEventH(event)
        }
        val payloadEventHandler = { listener: NavigationEventListener, event: h63 ->
            listener.onEventB(event)
        }
        val stateEventHandler = { listener: NavigationEventListener, event: PayloadEvent ->
            listener.onEventI(event)
        }
        val intValueHandler = { listener: NavigationEventListener, event: Int ->
            listener.onIntEvent(event)
        }
    }
}
