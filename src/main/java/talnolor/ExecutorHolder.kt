package talnolor

import java.util.concurrent.TimeUnit

class ExecutorHolder(val delegate: g15) {
    /**
     * The size, duration and timeUnit are passed to g15 together with ha6.i.
     */
    constructor(size: Int, duration: Long, timeUnit: TimeUnit) : this(g15(ha6.INSTANCE, size, duration, timeUnit))

    /**
     * The defaults are a size of 5 and a duration of 5 minutes.
     */
    constructor() : this(5, 5L, TimeUnit.MINUTES)
}
