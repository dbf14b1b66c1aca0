/*
 * Builds a TypeInfo for the first generic argument, so List<String> yields String.
 */
package talnolor

import kotlin.reflect.KClass
import kotlin.reflect.jvm.javaType
import io.ktor.util.reflect.TypeInfo

fun TypeInfo.firstTypeArgument(): TypeInfo {
    val type = kotlinType!!.arguments[0].type!!
    return TypeInfo(type.classifier as KClass<*>, type.javaType, type)
}
