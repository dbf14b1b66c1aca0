package com.miravex.rmv30.util

import androidx.recyclerview.widget.RecyclerView
import talnolor.LifecycleCallbacks
import talnolor.LifecycleOwner
import timber.log.Timber

/**
 * Clears the adapter of the RecyclerView when the observed lifecycle is destroyed.
 */
internal class RecyclerviewObserver(private val recyclerView: RecyclerView, private val tag: String?) : LifecycleCallbacks {
	override fun onDestroy(owner: LifecycleOwner) {
		super.onDestroy(owner)
		// Detaches the adapter and its view holders from the RecyclerView once the observed owner
		// is destroyed.
		recyclerView.adapter = null
		// A null tag disables logging only.
		tag?.let { Timber.v("RecyclerViewAdapter cleared $it") }
	}
}
