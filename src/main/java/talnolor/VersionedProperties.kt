package talnolor

import kotlin.reflect.KMutableProperty0

/*
 * The HCI models' versioned properties (PropertyDelegates.kt) under the other names their callers use.
 * Each is one of createBoundProperty / createUnboundProperty / registerProperty.
 */

/** createBoundProperty: the default is written to the backing property when no listed extension is active. */
fun <T> versionedProperty(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String): HciExtensionProperty<T> =
    createBoundProperty(default, backingProperty, *extensions)

/** createUnboundProperty, called without a default. */
fun <T> versionedProperty(backingProperty: KMutableProperty0<T>, vararg extensions: String): HciExtensionProperty<T> =
    createUnboundProperty(backingProperty, *extensions)

/** createUnboundProperty */
fun <T> nullableVersionedProperty(backingProperty: KMutableProperty0<T>, vararg extensions: String): HciExtensionProperty<T> =
    createUnboundProperty(backingProperty, *extensions)

/** createBoundProperty */
fun <T> extensionProperty(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String): HciExtensionProperty<T> =
    createBoundProperty(default, backingProperty, *extensions)

object VersionedProperties {
    /** registerProperty */
    fun <T> register(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
        registerProperty(backingProperty, *extensions)

    /** createUnboundProperty */
    fun <T> optional(backingProperty: KMutableProperty0<T>, vararg extensions: String): HciExtensionProperty<T> =
        createUnboundProperty(backingProperty, *extensions)

    /** createBoundProperty */
    fun <T> withDefault(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String): HciExtensionProperty<T> =
        createBoundProperty(default, backingProperty, *extensions)
}
