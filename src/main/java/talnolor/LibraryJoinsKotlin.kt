package talnolor

/*
 * Joins: Kotlin standard library and kotlinx.coroutines classes under the names the app's code uses. File facades
 * (CollectionsKt, SetsKt, IntrinsicsKt) cannot be named from Kotlin: Kotlin callers call the library's own
 * functions; Java callers import the facade itself (kotlin.collections.CollectionsKt).
 */

// kotlin
typealias Function0<R> = kotlin.Function0<R>
typealias Function2<P1, P2, R> = kotlin.Function2<P1, P2, R>
/** kotlin.Function4 under a readable name, its arguments nullable (`QuadFunction.java` copies it, over untyped arguments) */
typealias QuadFunction<P1, P2, P3, P4, R> = kotlin.Function4<P1?, P2?, P3?, P4?, R>

// kotlinx.coroutines
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

/** kotlin.properties.ReadOnlyProperty under the name the app's code uses (`by` delegates: view bindings, data stores) */
typealias PropertyDelegate<T, V> = kotlin.properties.ReadOnlyProperty<T, V>

// kotlinx.coroutines' FlowCollector under its readable name
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

/** kotlin.sequences.Sequence under the name the app's code uses (the copies of the standard library's sequences: filtering, take/drop, regex matches, lines) */
typealias ViewSequence<T> = kotlin.sequences.Sequence<T>

// The supertypes of TicketBaseFragment, a copy of kotlinx.coroutines.android's HandlerDispatcher
typealias TicketFragmentBase = kotlinx.coroutines.MainCoroutineDispatcher
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
typealias TicketFragmentContract = kotlinx.coroutines.Delay
