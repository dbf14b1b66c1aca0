package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A view-model provider over the store of the shared scope [scopeKey]. It uses the same activity-wide
 * [LifecycleScopeRegistry] as the planner screens, so the search and the screen that opened it under one key get the
 * same view models; [owner] holds the scope open while it lives.
 */
fun scopedViewModelProvider(owner: Fragment, scopeKey: String): ViewModelProvider {
    val activity = owner.requireActivity()
    return ViewModelProvider(
        ViewModelProviderHelper.scopedOwner(activity, owner, scopeKey),
        ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
    )
}
