/*
 * Loads all ServicePlugin implementations that ServiceLoader finds, once, on first access.
 */
package talnolor

import java.util.ServiceLoader

object ServiceRegistry {
    val services: List<ServicePlugin> = ServiceLoader.load(
        ServicePlugin::class.java, ServicePlugin::class.java.classLoader
    ).toList()
}
