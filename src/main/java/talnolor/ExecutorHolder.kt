package talnolor

import java.util.concurrent.TimeUnit
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnectionPool

class ExecutorHolder(val delegate: RealConnectionPool) {
    /**
     * The size, duration and timeUnit are passed to RealConnectionPool together with TaskRunner.INSTANCE.
     */
    constructor(size: Int, duration: Long, timeUnit: TimeUnit) : this(RealConnectionPool(TaskRunner.INSTANCE, size, duration, timeUnit))

    /**
     * The defaults are a size of 5 and a duration of 5 minutes.
     */
    constructor() : this(5, 5L, TimeUnit.MINUTES)
}
