package talnolor

/**
 * Shared character predicate that delegates to [CharClassifier.matches].
 */
object CharPredicate2 : Function1<Char, Boolean> {

    /**
     * A single shared instance, so it can be passed as a predicate without allocating.
     */
    override fun invoke(value: Char): Boolean {

        return CharClassifier.matches(value);

    }

}
