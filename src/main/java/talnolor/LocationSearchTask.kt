/*
 * Runs a location search for the given request parameters on a coroutine and reports the outcome
 * to the task's listeners on the main dispatcher. A successful list goes to onResultList and then
 * onFinished, a failed Result goes to onError, and cancellation goes to onCancel.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.data.request.location.LocationRepository
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.toRequestError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationSearchTask(
    private val repository: LocationRepository,
    private vararg val requestParams: TalnolorLocationRequestParams
) : LocationRequestTask(), LocationRequestTask.Searchable {

    /**
     * Every startSearch call of this task goes through this one runner, so all its searches share
     * it.
     */
    private val runner = ControlledRunner<Result<List<Location>>>()

    override fun startSearch() {
        GlobalScope.launch(job) {
            val resultsDispatcher = ResultsDispatcher()

            try {
                val result: Result<List<Location>> = runner.cancelPreviousThenRun {
                    repository.search(*requestParams)
                }

                // A failed Result is reported through onError rather than thrown, so only
                // cancellation reaches the catch below.
                val exception: Throwable? = result.exceptionOrNull()
                if (exception == null) {
                    withContext(Dispatchers2.main()) {
                        resultsDispatcher.onResultList(result.getOrThrow())
                        resultsDispatcher.onFinished()
                    }
                } else {
                    withContext(Dispatchers2.main()) {
                        resultsDispatcher.onError(exception.toRequestError())
                    }
                }
            } catch (e: CancellationException) {
                // NonCancellable lets this switch to the main dispatcher run even though the
                // coroutine is already cancelled; without it withContext would throw again and
                // onCancel would never be delivered.
                withContext(NonCancellable + Dispatchers2.main()) {
                    resultsDispatcher.onCancel()
                }
            }
        }
    }

    inner class ResultsDispatcher : Base() {
        override fun onResultList(list: List<*>) {
            for (listener in this@LocationSearchTask.listeners) {
                listener.onResultList(list)
            }
        }
    }
}
