package talnolor

/** Connection searches: a [Handler] is a task that runs them on a data source ([ConnectionSearchTask]). */
object ConnectionSearch {
    interface Handler
}
