/*
 * Drives a Robolectric activity through its states with an ActivityController to check two
 * lifecycle helpers. A RecyclerView passed to doNotLeak must keep its adapter through pause and
 * stop and lose it only on destroy. A LifecycleAwareTimer created while the activity is resumed
 * must run its action on the main looper.
 */
package com.miravex.rmv30.util

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.miravex.rmv30.util.display.doNotLeak
import de.talnolor.rmv.utils.LifecycleAwareTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The lists that the screens hand to doNotLeak drop their adapter when their owner is destroyed, not before. A
 * LifecycleAwareTimer made for an owner that is already started ticks.
 */
@RunWith(AndroidJUnit4::class)
class LifecycleObserversTest {

    @Test
    fun aListLetsGoOfItsAdapterWhenItsOwnerIsDestroyed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val list = RecyclerView(controller.get())
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // getItemCount is 0, so the list never asks for a view holder and this throwing body
            // is never reached.
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 0
        }
        list.doNotLeak(controller.get())

        // The activity is stopped but not yet destroyed, so the adapter must still be attached
        // here.
        controller.pause().stop()
        assertNotNull(list.adapter)
        controller.destroy()
        assertNull(list.adapter)
    }

    @Test
    fun aTimerMadeForAStartedOwnerTicks() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var ticks = 0
        LifecycleAwareTimer(controller.get()).apply { running = true; pendingAction = { ticks++ } }

        // idleFor advances the paused main looper's clock by one simulated second and runs
        // whatever falls due, with no real waiting; exactly one tick must have run by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, ticks)
    }
}
