/*
 * Builds XmlBasedMenuFactory for two navigation types. The drawer type resolves to a provider
 * class name. The bottom-navigation type has no configuration, so the constructor throws a
 * ConfigurationException.
 */
package de.talnolor.app.menu.factory

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu factory's reading of the app's "factory_navigation" configuration, as TalnolorApplication.initialize uses it. */
@RunWith(RobolectricTestRunner::class)
class XmlBasedMenuFactoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun drawerTypeNamesItsProviderClass() {
        val factory = XmlBasedMenuFactory(context, XmlBasedMenuFactory.TYPE_DRAWER)

        assertEquals("de.talnolor.app.menu.TalnolorDrawerProvider", factory.providerClassName)
    }

    @Test
    fun typeWithoutProviderIsAConfigurationError() {
        val error = assertThrows(XmlBasedMenuFactory.ConfigurationException::class.java) {
            XmlBasedMenuFactory(context, XmlBasedMenuFactory.TYPE_BOTTOM_NAVIGATION)
        }

        // The message is on the cause, not on the ConfigurationException itself.
        assertEquals("Configuration for type bottom is missing!", error.cause?.message)
    }
}
