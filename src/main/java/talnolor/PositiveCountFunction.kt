package talnolor

/**
 * Tells whether the given subscriber count is positive.
 */
class PositiveCountFunction : suspend (Int) -> Boolean {

    override suspend fun invoke(count: Int): Boolean {
        // Zero gives false, so the wait lasts until the first subscriber arrives.
        return count > 0
    }
}
