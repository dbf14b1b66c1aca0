package com.miravex.rmv30.util

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.miravex.rmv30.util.display.doNotLeak
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The lists that the screens hand to doNotLeak drop their adapter when their owner is destroyed, not before. */
@RunWith(AndroidJUnit4::class)
class LifecycleObserversTest {

    @Test
    fun aListLetsGoOfItsAdapterWhenItsOwnerIsDestroyed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val list = RecyclerView(controller.get())
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 0
        }
        list.doNotLeak(controller.get())

        controller.pause().stop()
        assertNotNull(list.adapter)
        controller.destroy()
        assertNull(list.adapter)
    }
}
