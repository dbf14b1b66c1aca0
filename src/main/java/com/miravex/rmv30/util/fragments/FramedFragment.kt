/*
 * Base fragment that inflates its view from the layout id of the subclass's layoutFrame() and then
 * hands that view to the frame's bind.
 */
package com.miravex.rmv30.util.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import talnolor.LayoutFrame

internal abstract class FramedFragment : Fragment() {
	abstract fun layoutFrame(): LayoutFrame

	override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
		// The view is not attached to the container here, because the fragment manager adds it.
		val layoutView = inflater.inflate(layoutFrame().getLayoutId(), group, false)
		layoutFrame().bind(layoutView)
		return layoutView
	}
}
