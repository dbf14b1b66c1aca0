package talnolor

import de.talnolor.utils.concurrency.ControlledRunner

/**
 * The one runner the offline (kernel) connection requests share: a request joins one still running instead of
 * starting the kernel a second time.
 */
object RunnerHolder {
    val runner = ControlledRunner<Any?>()
}
