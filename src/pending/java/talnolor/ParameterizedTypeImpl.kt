/*
 * A reflective ParameterizedType built from a raw class, an optional owner type and a list of type
 * arguments. Equality, hashing and the type name are all derived from these three parts.
 */
package talnolor

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ParameterizedTypeImpl(
  private val rawType: Class<*>,
  private val ownerType: Type?,
  typeArguments: List<Type>
) : ParameterizedType,
    Type {

  private val actualTypeArguments: Array<Type>

  init {
    // The argument list is turned into an array once, when the object is created.
    this.actualTypeArguments = typeArguments.toTypedArray()
  }

  override fun getActualTypeArguments(): Array<Type> {
    return actualTypeArguments
  }

  override fun getOwnerType(): Type? {
    return ownerType
  }

  override fun getRawType(): Type {
    return rawType
  }

  /**
   * Any ParameterizedType implementation can be equal to this one, as long as its raw type, owner
   * and argument arrays match element by element.
   */
  public override fun equals(other: Any?): Boolean {
    if (other is ParameterizedType) {
      if (rawType == other.rawType && ownerType == other.ownerType &&
        getActualTypeArguments().contentEquals(other.actualTypeArguments)
      ) {
        return true
      }
    }
    return false
  }

  /**
   * With an owner, the owner's string is followed by "$" and the raw class's simple name.
   * Arguments are joined with ", " inside angle brackets, and the brackets are left out when there
   * are no arguments.
   */
  public override fun getTypeName(): String {
    val sb: StringBuilder = StringBuilder()
    val ownerType: Type? = this.ownerType
    if (ownerType != null) {
      sb.append(typeToString(ownerType))
      sb.append("$")
      sb.append(rawType.simpleName)
    } else {
      sb.append(typeToString(rawType))
    }
    val typeArguments: Array<Type> = actualTypeArguments
    if (!(typeArguments.size == 0)) {
      typeArguments.joinTo(sb, prefix = "<", postfix = ">", transform = ::typeToString)
    }
    return sb.toString()
  }

  /**
   * Combines the same three parts that equals compares, and a null owner contributes 0.
   */
  public override fun hashCode(): Int {
    return rawType.hashCode() xor
      (if (ownerType != null) ownerType.hashCode() else 0) xor
      getActualTypeArguments().contentHashCode()
  }

  public override fun toString(): String {
    return this.getTypeName()
  }
}
