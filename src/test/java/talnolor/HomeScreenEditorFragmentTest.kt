package talnolor

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home screen editor: its list of the shown modules follows the stored layout, also once its view is made anew. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenEditorFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Configuration values from a map; lists are comma-separated, as in haf_config.properties. */
    private class MapSource(private val values: Map<String, String>) : ConfigSource {
        override fun containsKey(key: String) = values.containsKey(key)
        override fun getBoolean(key: String, defaultValue: Boolean) = values[key]?.toBoolean() ?: defaultValue
        override fun getString(key: String, defaultValue: String?) = values[key] ?: defaultValue
        override fun getInt(key: String, defaultValue: Int) = values[key]?.toInt() ?: defaultValue
        override fun getFloat(key: String, defaultValue: Float) = values[key]?.toFloat() ?: defaultValue
        override fun getLong(key: String, defaultValue: Long) = values[key]?.toLong() ?: defaultValue
        override fun getStringArray(key: String, defaultValue: String) =
            (values[key] ?: defaultValue).split(',').filter { it.isNotEmpty() }.toTypedArray()
    }

    /** The config made here replaces the shared one (and AppConfig.config); the next tests get the app's own back. */
    @After
    fun restoreTheAppsConfig() {
        AppConfig.instance = AppConfig(context, ConfigDataSource(context))
    }

    @Test
    fun aLayoutStoredAfterTheViewWasRecreatedReachesTheList() {
        AppConfig.instance = AppConfig(context, MapSource(mapOf("HOME_MODULE" to "MAP,NEARBY")))
        val fragments = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val editor = HomeScreenEditorFragment()
        fragments.beginTransaction().add(android.R.id.content, editor).commitNow()
        fragments.beginTransaction().detach(editor).commitNow()
        fragments.beginTransaction().attach(editor).commitNow()

        HomeScreenSettings(context).saveHomeModules(
            HomeModuleFactory.fromNames(listOf("NEARBY", "MAP")),
            arrayListOf(HomeModuleEntry.State.VISIBLE, HomeModuleEntry.State.VISIBLE)
        )

        val adapter = (editor.requireView() as RecyclerView).adapter as HomeScreenEditorAdapter
        val end = System.currentTimeMillis() + 5_000
        while (adapter.activeModules.map { it.id } != listOf("NEARBY", "MAP") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("NEARBY", "MAP"), adapter.activeModules.map { it.id })
    }
}
