package talnolor

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import de.talnolor.android.R
import de.talnolor.rmv.navigation.StackNavigationController

/**
 * The back stack of a stack host: screens are put into the host's container through its child fragment
 * manager, and the host's back callback is enabled while the stack holds more than the initial screen.
 */
class StackNavigationControllerImpl(
    private val host: Fragment,
    private val backCallback: OnBackPressedCallback
) : StackNavigationController {

    private val fragmentManager: FragmentManager get() = host.childFragmentManager

    init {
        fragmentManager.addOnBackStackChangedListener {
            backCallback.isEnabled = stackSize() > 0
        }
    }

    override fun addToStack(fragment: Fragment) {
        addToStack(fragment, true)
    }

    override fun addToStack(fragment: Fragment, animated: Boolean) {
        add(fragment, null, true, null, animated)
    }

    override fun addToStack(fragment: Fragment, tag: String?, addToBackStack: Boolean, viewPairs: List<kotlin.Pair<View, String>>?) {
        add(fragment, tag, addToBackStack, viewPairs, true)
    }

    override fun addToStack(fragment: Fragment, tag: String?, addToBackStack: Boolean) {
        add(fragment, tag, addToBackStack, null, true)
    }

    private fun add(fragment: Fragment, tag: String?, addToBackStack: Boolean, viewPairs: List<kotlin.Pair<View, String>>?, animated: Boolean) {
        val transaction = fragmentManager.beginTransaction()
        if (animated) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
        if (!viewPairs.isNullOrEmpty()) {
            transaction.setReorderingAllowed(true)
            viewPairs.forEach { (view, name) -> transaction.addSharedElement(view, name) }
        }
        transaction.replace(R.id.navigation_fragment_container, fragment, tag)
            .setPrimaryNavigationFragment(fragment)
        // A tagged screen is popped by its tag (popBackStack(tag, inclusive)) or from the top (popBackStack()), which
        // needs its entry, also when the caller adds it without one (the location search).
        if (addToBackStack || tag != null) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    override fun popBackStack() {
        fragmentManager.popBackStack()
    }

    override fun popBackStack(tag: String?, inclusive: Boolean) {
        fragmentManager.popBackStack(tag, if (inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
    }

    override fun clearBackStack() {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun stackSize(): Int = fragmentManager.backStackEntryCount
}
