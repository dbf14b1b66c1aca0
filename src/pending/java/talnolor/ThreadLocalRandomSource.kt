/*
 * Draws random numbers from the calling thread's ThreadLocalRandom, so threads share no generator.
 */
package talnolor

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : PlatformRandomBase() {

    /**
     * until is exclusive and must exceed from, or ThreadLocalRandom throws
     * IllegalArgumentException.
     */
    override fun nextInt2(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    /**
     * until must be positive; results lie from 0 up to until, exclusive.
     */
    override fun nextLong2(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLongInRange(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun current2(): Random {
        return ThreadLocalRandom.current()
    }
}
