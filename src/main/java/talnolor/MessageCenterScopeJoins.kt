package talnolor

/** The activity-level registry of shared view-model scopes, under the name MessageCenterFragment uses. */
typealias ScopedViewModelStores = LifecycleScopeRegistry

/** A scope's view-model store, under the name the scope's users read ([LifecycleScopeRegistry.ScopeState.subscription]). */
val LifecycleScopeRegistry.ScopeState.viewModelStore: MessageCenterRepository
    get() = subscription
