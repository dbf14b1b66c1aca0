package talnolor

/**
 * Returns true only when the first value is [Boolean.TRUE] and the second one is not.
 */
object ExclusiveTrueComparator : (Boolean?, Boolean?) -> Boolean {
    /**
     * A null value counts as not true, so (true, null) gives true.
     */
    override fun invoke(o1: Boolean?, o2: Boolean?): Boolean =
        o1 == true && o2 != true
}
