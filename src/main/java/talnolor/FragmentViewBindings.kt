package talnolor

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.miravex.rmv30.util.fragments.FragmentViewBindingDelegate
import kotlin.properties.ReadOnlyProperty

/*
 * `by viewBinding(XBinding::bind)` in a fragment, under the names its callers use: the app's
 * FragmentViewBindingDelegate, which binds the fragment's current view on first use and binds again once the
 * fragment has a new view.
 */

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    val delegate = FragmentViewBindingDelegate(this, bind)
    // The delegate gives back the binding that bind made, so it is a T.
    @Suppress("UNCHECKED_CAST")
    return ReadOnlyProperty { fragment, property -> delegate.getBinding(fragment, property) as T }
}

fun <T : ViewBinding> Fragment.fragmentViewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> = viewBinding(bind)
