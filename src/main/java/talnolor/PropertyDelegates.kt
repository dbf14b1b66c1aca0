/*
 * Builds HciExtensionProperty instances from a mutable property reference, the global
 * propertyPrefix, the given extension names and an identity value conversion. The bound variant
 * passes an owner, and the other two pass null cast to T.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.reflect.KMutableProperty0

/**
 * Read when each property is created, so changing it affects only properties created afterwards.
 */
@JvmField
var propertyPrefix: String? = null

/**
 * A property reference that is not a MutablePropertyReference0Impl makes this cast throw
 * ClassCastException.
 */
fun <T> createBoundProperty(owner: T, backingProperty: KMutableProperty0<T>, vararg extensions: String): HciExtensionProperty<T> =
    HciExtensionProperty(backingProperty as MutablePropertyReference0Impl, owner, propertyPrefix, arrayOf(*extensions), ::identity)

fun <T> createUnboundProperty(backingProperty: KMutableProperty0<T>, vararg extensions: String): HciExtensionProperty<T> =
    HciExtensionProperty(backingProperty as MutablePropertyReference0Impl, null as T, propertyPrefix, arrayOf(*extensions), ::identity)

fun <T> registerProperty(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    HciExtensionProperty(backingProperty as MutablePropertyReference0Impl, null as T, propertyPrefix, arrayOf(*extensions), ::identity)

/** The stored value passed on unchanged (the value conversion of the properties above). */
@Suppress("UNCHECKED_CAST")
private fun <T> identity(value: Any?): T = value as T
