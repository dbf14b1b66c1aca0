package talnolor

/** The activity-level registry of shared view-model scopes, under the name the planner's history list uses. */
typealias ViewModelScopes = LifecycleScopeRegistry

/** A scope's view-model store, under the name the planner's history list reads ([LifecycleScopeRegistry.ScopeState.subscription]). */
val LifecycleScopeRegistry.ScopeState.store: MessageCenterRepository
    get() = subscription
