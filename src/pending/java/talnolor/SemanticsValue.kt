package talnolor

/**
 * Holds a value together with two handlers and an optional third one.
 */
internal class SemanticsValue<T>(
    override val value: T,
    override val first: Function3<*, *, *, *>,
    override val second: Function3<*, *, *, *>,
    override val third: Function3<*, *, *, *>? = null
) : SemanticsValueHolder<T>
