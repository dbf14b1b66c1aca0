package de.talnolor.app.dataflow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import talnolor.BaseViewModel
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import androidx.lifecycle.LifecycleObserver as LifecycleSubscriber
import talnolor.ListCallback
import talnolor.LivingScopeUtils
import talnolor.MessageCenterRepository
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects

/**
 * A [BaseViewModel] that holds one [MessageCenterRepository] per scope key.
 *
 * A scope is kept as long as at least one of its lifecycle owners is alive.
 */
class ScopedViewModelHost: BaseViewModel(), ListCallback {

	/**
	 * Owners keep insertion order. The store lives as long as the owner set is non-empty.
	 */
	private data class Scope(
		val owners: MutableSet<LifecycleProvider>,
		val store: MessageCenterRepository,
	) {
		constructor(): this(LinkedHashSet(), MessageCenterRepository())
	}

	private inner class LifecycleScopedSubscriber(val owner: LifecycleProvider, val scopeKey: String): LifecycleSubscriber {

		@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
		fun onDestroy() {
			releaseOwner(owner, scopeKey)
		}
	}

	private val scopes = LinkedHashMap<String, Scope>()

	@Synchronized
	override fun onListLoaded(livingObservers: MutableList<out ListCallback>) {
		// A scope is dropped when its owner set becomes empty, and its store is cleared first.
		scopes.entries.removeAll {
			it.value.owners.removeAll { owner ->
				LivingScopeUtils.isInLivingScope(
					owner,
					livingObservers
				).also { destroyed ->
					if (destroyed) {
						Objects.toString(owner)
					}
				}
			}
			if (it.value.owners.isEmpty()) {
				it.value.store.clear()
			}
			// Only retain entries with non-empty owner list
			it.value.owners.isEmpty()
		}
	}

	/**
	 * Acquire an existing or a new [MessageCenterRepository] for the given [scopeKey].
	 *
	 * The [owner] is added to the scope and released again when its lifecycle is destroyed.
	 *
	 * @see releaseOwner
	 */
	@Synchronized
	fun acquireStore(owner: LifecycleProvider, scopeKey: String): MessageCenterRepository {
		Objects.toString(owner)
		val scope = scopes.getOrPut(scopeKey) { Scope() }

		// Subscribe to the owner's lifecycle only once per scope
		if (scope.owners.contains(owner).not()) {
			// A subscriber is added only for an owner new to this scope. An owner that joins two
			// scopes gets one subscriber per scope.
			if (scope.owners.add(owner)) {
                // We subscribe the lifecycle as we are owned
                owner.lifecycle.addObserver(LifecycleScopedSubscriber(owner, scopeKey))
            }
		}

		return scope.store
	}

	/**
	 * Removes [owner] from the scope of the given [scopeKey].
	 *
	 * Once no owner remains, the scope's store is cleared and the scope is dropped.
	 *
	 * @see acquireStore
	 */
	@Synchronized
	fun releaseOwner(owner: LifecycleProvider, scopeKey: String) {
		Objects.toString(owner)

		// An unknown key, or an owner not in the scope, changes nothing.
		scopes[scopeKey]?.let { scope ->
			scope.owners.remove(owner)
			if (scope.owners.isEmpty()) {
				scope.store.clear()
				scopes.remove(scopeKey)
			}
		}
	}

	/**
	 * Stores are cleared regardless of remaining owners, since the host itself is going away.
	 */
	override fun onCleared() {
		super.onCleared()
		scopes.values.forEach {
			it.store.clear()
		}
		scopes.clear()
	}
}
