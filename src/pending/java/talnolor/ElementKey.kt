package talnolor

/**
 * Ключ элемента [ContextElement], который сводится к базовому ключу [baseKey].
 * Функция [safeCast] приводит элемент к типу этого ключа.
 */
public abstract class ElementKey<out C, out E>(
  baseKey: ContextKey<C, @UnsafeVariance E>,
  public val safeCast: (ContextElement) -> @UnsafeVariance E?,
) : ContextKey<C, E> {
  /**
   * Collapses nested element keys to their root key, so matchesKey checks one base key however
   * deeply keys wrap each other.
   */
  private val baseKey: ContextKey<C, E> =
    if (baseKey is ElementKey<C, E>) baseKey.baseKey else baseKey

  public fun matchesKey(key: ContextKey<@UnsafeVariance C, *>): Boolean = key === this || baseKey === key

  public fun castElement(element: ContextElement): @UnsafeVariance E? = safeCast(element)
}
