package talnolor

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.offMain
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/*
 * The helpers the Trip tab's tests share (MapFragmentTest, TripTabSearchTest, TripTabLocationSearchTest,
 * StationTableListFragmentTest, PlannerFragmentTest, PlannerJobsTest): starting MainActivity as an onboarded user,
 * waiting for the main looper, and finding fragments, views, list rows and composables.
 */

/** Runs the main looper in steps of [stepMillis] until [done], while work on other threads finishes (bounded). */
fun idleUntil(stepMillis: Long = 100, done: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
        if (done()) return
        Thread.sleep(20)
    }
}

/** MainActivity started with [intent] after an earlier start in which onboarding was finished. */
fun launchOnboarded(app: Context, intent: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<MainActivity> {
    val main = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
    val first = Robolectric.buildActivity(MainActivity::class.java, main).setup()
    shadowOf(Looper.getMainLooper()).idle()
    offMain { first.get().prefs.setOnboarded(true) }
    first.pause().stop().destroy()
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent.setClassName(app, MainActivity::class.java.name)).setup()
    shadowOf(Looper.getMainLooper()).idle()
    return controller
}

/** The fragments of [fm] and of their child managers, each before its children. */
fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/** The first fragment of [type] in this manager or its fragments' child managers. */
fun <T : Fragment> FragmentManager.findOf(type: Class<T>): T? {
    for (fragment in fragments) {
        if (type.isInstance(fragment)) return type.cast(fragment)
        fragment.childFragmentManager.findOf(type)?.let { return it }
    }
    return null
}

inline fun <reified T : Fragment> FragmentManager.find(): T? = findOf(T::class.java)

/** This view and the views under it that are of [type]. */
fun <T : View> View.viewsOf(type: Class<T>): List<T> =
    if (type.isInstance(this)) listOf(type.cast(this)) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).viewsOf(type) } else emptyList()

/** The texts of every row, each scrolled into view (a collapsed sheet shows only the first rows). */
fun RecyclerView.texts(): List<String> = (0 until (adapter?.itemCount ?: 0)).flatMap { position ->
    scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    findViewHolderForAdapterPosition(position)?.itemView?.viewsOf(TextView::class.java)?.map { it.text.toString() }.orEmpty()
}.distinct()

/** The row of the list that shows [text], scrolled into view; while the list is still changing, waited for as [idleUntil] waits. */
fun RecyclerView.rowWith(text: String): View {
    fun find() = (0 until adapter!!.itemCount).firstNotNullOfOrNull { position ->
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        findViewHolderForAdapterPosition(position)?.itemView?.takeIf { row -> row.viewsOf(TextView::class.java).any { it.text.toString() == text } }
    }
    var row = find()
    if (row == null) idleUntil { find().also { row = it } != null }
    return row ?: throw NoSuchElementException("No row shows $text")
}

/** The semantics nodes of the composables shown under [view]. */
fun composeNodes(view: View): List<SemanticsNode> {
    val all = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        all += node
        node.children.forEach(::walk)
    }
    fun roots(v: View) {
        if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i))
    }
    roots(view)
    return all
}

/** The one node that shows [text]. */
fun List<SemanticsNode>.withText(text: String) =
    single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

/** Clicks [node], or the button that holds it, and lets the main looper run for a second. */
fun click(node: SemanticsNode) {
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Whether a person can see and tap this view: it is shown and at least 16dp high and wide. */
fun View.isTappable(): Boolean = isShown && minOf(width, height) >= 16 * resources.displayMetrics.density

/** The view's bounds on the screen. */
fun View.onScreen(): android.graphics.Rect =
    IntArray(2).also(::getLocationOnScreen).let { android.graphics.Rect(it[0], it[1], it[0] + width, it[1] + height) }

/** The view a finger at ([x], [y]) on the screen meets first: the deepest shown view there, of those drawn last. */
fun viewAt(view: View, x: Int, y: Int): View? {
    if (!view.isShown || !view.onScreen().contains(x, y)) return null
    val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt).sortedBy { it.z } }.orEmpty()
    return children.asReversed().firstNotNullOfOrNull { viewAt(it, x, y) } ?: view
}
