package talnolor

/**
 * Told the navigation service's trip holder once the service is bound
 * (`NavigationManagerProvider.ServiceBindingLifecycleObserver`).
 */
fun interface NavigationStateListener {
    fun onControllerAvailable(holder: NavigationRouteHolder)
}
