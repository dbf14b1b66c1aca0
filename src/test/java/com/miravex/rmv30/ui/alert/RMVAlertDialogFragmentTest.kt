/*
 * Robolectric tests of RMVAlertDialogFragment on a set-up AppCompatActivity. Each test shows the
 * dialog through its builder with an onCancel hook, one primary action and one secondary action.
 * It then idles the main looper so the animations finish. Finally it checks which labels the
 * callbacks wrote into ran, and that no fragment tagged "rmvalert" remains.
 */
package com.miravex.rmv30.ui.alert

import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.miravex.rmv30.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The alert dialog the account, check-in and login screens ask with: a tapped action runs once the dialog has closed,
 * and instead of onCancel; a dialog closed without action runs neither.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RMVAlertDialogFragmentTest {

    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Callbacks append their label here in the order they fire, so an empty list means none of
     * them ran.
     */
    private val ran = mutableListOf<String>()

    private fun show(): RMVAlertDialogFragment {
        RMVAlertDialogFragment.show(activity.supportFragmentManager) {
            title = "Logout not possible"
            text = "A ride is active."
            onCancel = { ran += "cancel" }
            primaryAction("Show ride") { ran += "show ride" }
            secondaryAction("Close")
        }
        settle()
        // The cast throws if show() registered nothing under "rmvalert", failing the test early.
        return activity.supportFragmentManager.findFragmentByTag("rmvalert") as RMVAlertDialogFragment
    }

    /** Lets the enter and exit animations run to their end. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun tappedActionRunsAfterTheDialogClosedAndNotOnCancel() {
        val dialog = show()
        // Buttons are read in child order from action_container, and each child is cast to Button.
        val buttons = dialog.requireView().findViewById<LinearLayout>(R.id.action_container).children.map { it as Button }.toList()
        // The primary action comes first, the secondary one second.
        assertEquals(listOf("Show ride", "Close"), buttons.map { it.text.toString() })

        buttons[0].performClick()
        // Right after the click nothing has run yet, because the action waits for the dialog to
        // finish closing.
        assertEquals(emptyList<String>(), ran)
        settle()

        // Only the action ran; onCancel did not fire as well.
        assertEquals(listOf("show ride"), ran)
        assertNull(activity.supportFragmentManager.findFragmentByTag("rmvalert"))
    }

    @Test
    fun dismissedWithoutActionRunsNothing() {
        show().dismissWithoutAction()
        settle()

        assertEquals(emptyList<String>(), ran)
        assertNull(activity.supportFragmentManager.findFragmentByTag("rmvalert"))
    }

    @Test
    fun leavingTheAppWhileTheDialogClosesDoesNotCrash() {
        val dialog = show()
        dialog.dismissWithoutAction()
        // The user leaves the app during the slide-out, so the activity's state is saved.
        controller.pause().stop()
        // The dismissal finishes after the activity's state was saved.
        settle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("rmvalert"))
    }

    @Test
    fun aDialogReCreatedByTheFrameworkClosesInsteadOfShowingEmpty() {
        show()
        // The framework destroys the activity and restores the fragment without the builder's
        // lambdas.
        controller.recreate()
        settle()

        // controller.get() returns the recreated activity, so the stale activity field would look
        // in the wrong fragment manager.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("rmvalert"))
    }
}
