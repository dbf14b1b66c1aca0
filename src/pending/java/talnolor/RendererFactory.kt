/*
 * Creates a new DefaultRenderer on each call, passing five configuration fields in constructor
 * order.
 */
package talnolor

class RendererFactory : Renderer.Factory {
    override fun createRenderer(configuration: Renderer.Configuration): Renderer =
        DefaultRenderer(
            configuration.snackbarEvents,
            configuration.preferences,
            configuration.theme,
            configuration.useDynamicColors,
            configuration.locationProvider
        )
}
