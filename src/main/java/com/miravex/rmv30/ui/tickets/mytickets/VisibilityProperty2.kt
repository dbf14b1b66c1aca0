/*
 * Exposes a View's visibility as a mutable Boolean property named isVisible, reading and writing
 * the view's visibility field directly.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class VisibilityProperty2(target: Any?) : MutablePropertyReference0Impl(target, Class.forName("androidx.core.view.ViewKt"), "isVisible", "isVisible(Landroid/view/View;)Z", 1) {
    /**
     * Only VISIBLE reads as true; INVISIBLE and GONE both read as false.
     */
    override fun get(): Any = (receiver as View).visibility == View.VISIBLE
    /**
     * Writing false uses GONE, so the view also gives up its layout space.
     */
    override fun set(value: Any?) { (receiver as View).visibility = if (value as Boolean) View.VISIBLE else View.GONE }
}
