/*
 * `by viewBinding(XBinding::bind)` in the app's fragments (imported from this package): joined to the fragment
 * view-binding property in talnolor/FragmentViewBindings.kt, which binds the fragment's current view on first use and
 * binds again once the fragment has a new view, as FragmentViewBindingDelegate describes.
 */
package com.miravex.rmv30.util.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import talnolor.viewBinding as fragmentViewBinding

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): ReadOnlyProperty<Fragment, T> =
    fragmentViewBinding(viewBindingFactory)
