package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * This is read on every call, so changing it affects only properties created afterwards.
 */
@JvmField
var propertyPrefix: String? = null

fun createBoundProperty(owner: Any?, backingProperty: MutablePropertyReference0Impl, vararg extensions: String): HciExtensionProperty =
    HciExtensionProperty(backingProperty, owner, propertyPrefix, extensions, ::identity)

fun createUnboundProperty(backingProperty: MutablePropertyReference0Impl, vararg extensions: String): HciExtensionProperty =
    HciExtensionProperty(backingProperty, null, propertyPrefix, extensions, ::identity)

/**
 * The created property is not kept here, so any effect comes from its constructor.
 */
fun registerProperty(backingProperty: MutablePropertyReference0Impl, vararg extensions: String) {
    HciExtensionProperty(backingProperty, null, propertyPrefix, extensions, ::identity)
}
