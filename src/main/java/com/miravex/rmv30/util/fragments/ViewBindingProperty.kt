/*
 * `by viewBinding(XBinding::bind)` in the app's fragments (imported from this package): joined to
 * talnolor/FragmentViewBindings.kt, which hands on to this package's FragmentViewBindingDelegate.
 */
package com.miravex.rmv30.util.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import talnolor.viewBinding as fragmentViewBinding

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): ReadOnlyProperty<Fragment, T> =
    fragmentViewBinding(viewBindingFactory)
