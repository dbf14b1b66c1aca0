package talnolor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The debug info list (DebugInfoAdapter over its tree of rows, as the runtime page builds it): a collapsed section
 * hides its rows, and showing one of them (the runtime page reveals the URL row when a preset is picked) opens the
 * section again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DebugInfoAdapterTest {

    @Test
    fun collapsedSectionHidesItsRowsUntilOneOfThemIsShown() {
        val adapter = DebugInfoAdapter()
        val urlRow = NameValuePair("url", "https://example.org")
        val section = TitledItem("Config").apply {
            addChild(NameValuePair("switch", "on"))
            addChild(urlRow)
        }
        adapter.setRoot(TreeAdapter.TreeNode().apply { addChild(section) })

        assertEquals(3, adapter.itemCount)
        assertEquals(1, adapter.getItemViewType(0))

        section.isExpanded = false
        assertEquals(1, adapter.itemCount)

        adapter.showItem(urlRow)
        assertEquals(3, adapter.itemCount)
        assertEquals(2, adapter.getItemViewType(2))
    }
}
