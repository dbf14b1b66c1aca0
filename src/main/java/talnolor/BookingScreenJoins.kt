package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** The booking screens' factory for their sharing view models: [SpfServiceViewModelFactory]. */
typealias SpfViewModelFactory = SpfServiceViewModelFactory

/**
 * The factory of a booking screen's usage view model: the view model gets the screen's sales platform service
 * ([LoginContainerFragment.serviceContext]).
 */
class UsageViewModelFactoryProducer(private val fragment: SpfMessageFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        SpfServiceViewModelFactory(
            fragment.requireActivity().application,
            fragment.serviceContext
        )
}

/**
 * The view model store of the scope [key] in [activity] with [owner] registered as one of its owners
 * ([ViewModelProviderHelper.scopedOwner]), so that the booking screens of one booking share its view models.
 */
fun scopedViewModelStore(activity: FragmentActivity, owner: Fragment, key: String): ViewModelStore =
    ViewModelProviderHelper.scopedOwner(activity, owner, key).viewModelStore

/** The booking a booking screen shows: its stack's entitlement ([SpfMessageFragment.getArgs]). */
fun SpfMessageFragment.booking(): EntitlementViewModel = getArgs()

/** The key of a booking: its entitlement id ("" before one is set). */
fun EntitlementViewModel.key(): String = getEntitlementId().orEmpty()

/** The prefix of a booking screen's view model keys: the screen's class, so each kind of screen keeps its own. */
fun SpfMessageFragment.viewModelKeyPrefix(): String = javaClass.name + ":"
