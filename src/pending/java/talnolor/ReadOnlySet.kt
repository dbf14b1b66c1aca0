package talnolor

/**
 * A read-only [Set].
 */
public interface ReadOnlySet<out E> : Set<E>, ReadOnlyCollection<E>
