package talnolor

/** The coroutine dispatchers ([Dispatchers2]) under the name some callers use (`DispatcherProvider.background()`). */
typealias DispatcherProvider = Dispatchers2
