package talnolor

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home screen editor: its list of the shown modules follows the stored layout, also once its view is made anew. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenEditorFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The config made here replaces the shared one (and AppConfig.config); the next tests get the app's own back. */
    @After
    fun restoreTheAppsConfig() {
        AppConfig.instance = AppConfig(context, ConfigDataSource(context))
    }

    @Test
    fun aLayoutStoredAfterTheViewWasRecreatedReachesTheList() {
        AppConfig.instance = AppConfig(context, AppConfigTest.MapSource(mapOf("HOME_MODULE" to "MAP,NEARBY")))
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
        idleUntil { adapter.activeModules.map { it.id } == listOf("NEARBY", "MAP") }
        assertEquals(listOf("NEARBY", "MAP"), adapter.activeModules.map { it.id })
    }
}
