package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** The booking screens' factory for their sharing view models: [SpfServiceViewModelFactory]. */
typealias SpfViewModelFactory = SpfServiceViewModelFactory

/**
 * The factory of a booking screen's usage view model: the view model gets a sales platform service built from the
 * app's configuration ([SpfServiceUtils.createSpfService]).
 */
class UsageViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        SpfServiceViewModelFactory(
            fragment.requireActivity().application,
            SpfServiceUtils.createSpfService(fragment.requireContext())
        )
}

/**
 * A view model store kept in [activity] under [key], so that the view models of one booking outlive the screen that
 * shows it (each booking screen of that booking finds them again) and are cleared with the activity.
 * [owner] is the screen asking for the store.
 */
fun scopedViewModelStore(activity: FragmentActivity, owner: Fragment, key: String): ViewModelStore =
    ViewModelProvider(activity)[key, ScopedViewModelStore::class.java].store

/** Holds a [ViewModelStore] in an activity's view models and clears it when the activity's view models are cleared. */
class ScopedViewModelStore : ViewModel() {
    val store = ViewModelStore()

    override fun onCleared() {
        store.clear()
    }
}

/** The booking a booking screen shows: its stack's entitlement ([SpfMessageFragment.getArgs]). */
fun SpfMessageFragment.booking(): EntitlementViewModel = getArgs()

/** The key of a booking: its entitlement id ("" before one is set). */
fun EntitlementViewModel.key(): String = getEntitlementId().orEmpty()

/** The prefix of a booking screen's view model keys: the screen's class, so each kind of screen keeps its own. */
fun SpfMessageFragment.viewModelKeyPrefix(): String = javaClass.name + ":"
