package talnolor

/** The coroutine dispatchers ([Dispatchers2]) under the name some callers use (`DispatcherProvider.background()`). */
typealias DispatcherProvider = Dispatchers2

/** The same dispatchers under the name the stop and kids screens use (`AppDispatchers.background()`). */
typealias AppDispatchers = Dispatchers2
