/*
 * Shows the dialog on a bare AppCompatActivity and idles the main looper so the fragment's view
 * exists, then reads the pager and its three controls from it. Five clicks on next move from page
 * 0 to page 5, the last of six. Visibility is checked at both ends, and the end button must then
 * remove the fragment tagged TAG.
 */
package com.miravex.rmv30.ui.cibo.explanation

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.miravex.rmv30.legacy.design.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Job: read how in/out works. The explanation dialog pages through its six pages with the arrows; the first page has
 * no back arrow, the last one no next arrow but the button that closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CiboInOutExplanationDialogTest {

    @Test
    fun arrowsTurnThePagesAndTheLastPageCloses() {
        // setup() brings the activity to the resumed state, so the dialog's show transaction can
        // commit.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CiboInOutExplanationDialog()
        dialog.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()
        val pager = root.findViewById<ViewPager2>(R.id.cibo_explanation_viewpager)
        val previous = root.findViewById<View>(R.id.cibo_explanation_previous_page)
        val next = root.findViewById<View>(R.id.cibo_explanation_next_page)
        val end = root.findViewById<View>(R.id.cibo_explanation_navigation_end_button)

        assertEquals(6, pager.adapter?.itemCount)
        // On the first page the back arrow is INVISIBLE and keeps its space, while the end button
        // is GONE.
        assertEquals(View.INVISIBLE, previous.visibility)
        assertEquals(View.GONE, end.visibility)
        // Idling after each click lets the page change settle before the next click.
        repeat(5) {
            next.performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals(5, pager.currentItem)
        assertEquals(View.VISIBLE, previous.visibility)
        assertEquals(View.INVISIBLE, next.visibility)
        assertEquals(View.VISIBLE, end.visibility)

        end.performClick()
        ShadowLooper.idleMainLooper()
        // A null lookup after the end button shows the dialog was dismissed and removed.
        assertNull(activity.supportFragmentManager.findFragmentByTag(CiboInOutExplanationDialog.TAG))
    }
}
