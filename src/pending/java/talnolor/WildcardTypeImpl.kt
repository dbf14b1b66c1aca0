/*
 * Implements the reflection WildcardType from at most one upper and one lower bound. A missing
 * upper bound is reported as Object.
 */
package talnolor

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

internal class WildcardTypeImpl internal constructor(
  private val upperBound: Type?,
  private val lowerBound: Type?,
) : WildcardType, Type {
  override fun getUpperBounds(): Array<Type> = arrayOf(upperBound ?: Any::class.java)

  override fun getLowerBounds(): Array<Type> = if (lowerBound == null) emptyArray() else arrayOf(lowerBound)

  /**
   * A lower bound takes precedence, giving "? super X". An upper bound of Object, or none at all,
   * prints as a bare "?".
   */
  override fun getTypeName(): String = when {
    lowerBound != null -> "? super ${TypeNames.typeName(lowerBound)}"
    upperBound == null || upperBound == Any::class.java -> "?"
    else -> "? extends ${TypeNames.typeName(upperBound)}"
  }

  /**
   * Compares through the bound arrays, so it can equal another WildcardType implementation that
   * has the same bounds.
   */
  override fun equals(other: Any?): Boolean = other is WildcardType &&
      upperBounds.contentEquals(other.upperBounds) &&
      lowerBounds.contentEquals(other.lowerBounds)

  override fun hashCode(): Int = upperBounds.contentHashCode() xor lowerBounds.contentHashCode()

  override fun toString(): String = typeName

  internal companion object {
    val star = WildcardTypeImpl(null, null)
  }
}
