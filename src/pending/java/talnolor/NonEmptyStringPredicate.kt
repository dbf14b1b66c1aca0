package talnolor

/**
 * Null and empty strings fail; a whitespace-only string such as " " passes.
 */
private object NonEmptyStringPredicate : Function1<String?, Boolean> {
    
    /**
     * Evaluates the function for the given argument.
     *
     * @param p1 value to be processed by function
     * @return `true`, if the value passes the predicate test, otherwise `false`
     */
    override fun invoke(p1: String?): Boolean = !p1.isNullOrEmpty()
}
