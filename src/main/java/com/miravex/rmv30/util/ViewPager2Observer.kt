package com.miravex.rmv30.util

import androidx.viewpager2.widget.ViewPager2
import talnolor.LifecycleCallbacks
import talnolor.LifecycleOwner
import timber.log.Timber

/**
 * Clears the adapter of the ViewPager2 when the observed lifecycle is destroyed.
 */
internal class ViewPager2Observer(private val viewPager: ViewPager2, private val tag: String?) : LifecycleCallbacks {
	override fun onDestroy(owner: LifecycleOwner) {
		super.onDestroy(owner)
		// Detaches the adapter from the ViewPager2 once the observed owner is destroyed.
		viewPager.adapter = null
		// A null tag disables logging only.
		tag?.let { Timber.v("ViewPager2 cleared $it") }
	}
}
