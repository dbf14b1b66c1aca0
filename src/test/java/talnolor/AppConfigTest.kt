/*
 * Checks how AppConfig reads its home modules and request options from a ConfigSource, under
 * Robolectric. Each test builds its own AppConfig over an in-memory MapSource. The @After step
 * then puts a config over ConfigDataSource back into AppConfig.instance.
 */
package talnolor

import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The library configuration TalnolorApplication.initialize creates (AppConfig): home modules and request options. */
@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    /**
     * The Robolectric application, used for the configs under test and for the one restored after
     * each test.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** Configuration values from a map; lists are comma-separated, as in haf_config.properties (HomeScreenEditorFragmentTest too). */
    internal class MapSource(private val values: Map<String, String>) : ConfigSource {
        // A missing key always yields the caller's default; a present value that does not parse,
        // such as "x" for getInt, throws instead of falling back.
        override fun containsKey(key: String) = values.containsKey(key)
        override fun getBoolean(key: String, defaultValue: Boolean) = values[key]?.toBoolean() ?: defaultValue
        override fun getString(key: String, defaultValue: String?) = values[key] ?: defaultValue
        override fun getInt(key: String, defaultValue: Int) = values[key]?.toInt() ?: defaultValue
        override fun getFloat(key: String, defaultValue: Float) = values[key]?.toFloat() ?: defaultValue
        override fun getLong(key: String, defaultValue: Long) = values[key]?.toLong() ?: defaultValue
        // Empty pieces are dropped, so an empty value or default gives an empty array and "A,,B"
        // gives A and B.
        override fun getStringArray(key: String, defaultValue: String) =
            (values[key] ?: defaultValue).split(',').filter { it.isNotEmpty() }.toTypedArray()
    }

    /** The configs made here replace the shared one; the next tests get the app's own back. */
    @After
    fun restoreTheAppsConfig() {
        AppConfig.instance = AppConfig(context, ConfigDataSource(context))
    }

    @Test
    fun homeModuleStatesFollowTheModulesByIndexAndDefaultToVisible() {
        // Three modules but only two states: the assertion below expects the unrecognised
        // "UNKNOWN" and the absent third state both to come out VISIBLE.
        val config = AppConfig(context, MapSource(mapOf("HOME_MODULE" to "MAP,NEARBY,RSS", "HOME_MODULE_STATE" to "HIDDEN,UNKNOWN")))

        val modules = config.homeModules

        assertEquals(listOf("MAP", "NEARBY", "RSS"), modules.map { it.module.id })
        assertEquals(
            listOf(HomeModuleEntry.State.HIDDEN, HomeModuleEntry.State.VISIBLE, HomeModuleEntry.State.VISIBLE),
            modules.map { it.state }
        )
    }

    @Test
    fun requestOptionsAreReadOnceFromTheConnectionOptionsResource() {
        val config = AppConfig(context, MapSource(emptyMap()))

        val options = config.getRequestOptions()

        // The map source is empty, so the 1000 can only come from the connection options resource.
        assertEquals(1000, options["maxChangeCount"]!!.defaultValue)
        // A second call returns the very same map, so the options are read once and then kept.
        assertSame(options, config.getRequestOptions())
    }
}
