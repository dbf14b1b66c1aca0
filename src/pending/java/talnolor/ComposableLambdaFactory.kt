/*
 * Builds composable block objects, either remembered in a composer group or made fresh, and
 * compares scope handles. The remembered path opens a group under key, reuses the stored block or
 * stores a new one, hands it the current lambda and closes the group, so the start and end calls
 * must stay paired.
 */
package talnolor

fun Int.shiftBits(key: Int): Int {
    // Only the last decimal digit of key picks the shift: key 23 gives group 3 and a shift of 1 +
    // 9 = 10, so key2(23) is 2 shl 10 = 2048.
    val groupIndex = key % 10
    val groupShift = groupIndex * 3
    return this shl (1 + groupShift)
}

object ComposableLambdaFactory {
    fun rememberComposableLambda(
        composer: UiComposer,
        key: Int,
        tracked: Boolean,
        block: Any
    ): ComposableBlock {
        composer.startGroup(key)
        var result = composer.rememberedValue()
        if (result === UiComposer.emptyValue()) {
            result = ComposableBlockImpl(key, tracked)
            composer.updateRememberedValue(result)
        }
        (result as ComposableBlockImpl).update(block)
        composer.endGroup()
        return result
    }

    fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableBlock {
        val composableLambda = ComposableBlockImpl(key, tracked)
        composableLambda.update(block)
        return composableLambda
    }

    fun key1(value: Int) = 1.shiftBits(value)

    fun key2(value: Int) = 2.shiftBits(value)

    /**
     * A null scope, or a ScopeImpl that is no longer valid, counts as the same source. Two
     * ScopeImpl match when they are equal or share an anchor, and any other types give false.
     */
    fun isSameSource(scope: ScopeHandle?, other: ScopeHandle): Boolean {
        if (scope == null) return true
        if (scope is ScopeImpl && other is ScopeImpl) {
            if (!scope.isValid()) return true
            if (scope == other) return true
            if (scope.anchor() == other.anchor()) {
                return true
            }
            return false
        }
        return false
    }
}
