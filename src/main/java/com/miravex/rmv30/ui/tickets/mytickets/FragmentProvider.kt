/*
 * Returns the same fragment it was built with on every call, as a zero-argument function.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

internal class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
