/*
 * Reflection GenericArrayType for a given component type. It equals any GenericArrayType,
 * including other implementations, whose component type is equal, and it hashes by that component.
 * Both toString and getTypeName render typeToString(component) followed by "[]".
 */
package talnolor

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

internal class GenericArrayTypeImpl(private val componentType: Type) : GenericArrayType, Type {
    override fun getGenericComponentType() = componentType

    override fun equals(other: Any?) =
        other is GenericArrayType &&
        genericComponentType == other.genericComponentType

    override fun hashCode() = genericComponentType.hashCode()

    override fun toString() = "${typeToString(componentType)}[]"

    override fun getTypeName() = toString()
}
