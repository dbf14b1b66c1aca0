/*
 * Contract supplying a frame layout id and setting up a view.
 */
package com.miravex.rmv30.util.fragments

import android.view.View

/**
 * Provides the frame layout id and sets up the given view.
 */
interface FramedFragmentSetup {
    val frameLayoutId: Int

    fun setup(view: View)
}
