package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.reflect.KMutableProperty0

/*
 * Joins: the HCI models' extension-bound properties call the two factories of PropertyDelegates.kt
 * (createBoundProperty, with the value the backing field takes when no listed HCI extension is active, and
 * createUnboundProperty, without one) under many names. Each name below is one of the two.
 */

fun <T> defaultForVersions(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createBoundProperty(default, backingProperty, *extensions)

fun <T> bindToVersionsWithDefault(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createBoundProperty(default, backingProperty, *extensions)

fun <T> registerPropertyWithDefault(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createBoundProperty(default, backingProperty, *extensions)

fun <T> addExtensionsOrDefault(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createBoundProperty(default, backingProperty, *extensions)

fun <T> boundProperty(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createBoundProperty(default, backingProperty, *extensions)

fun <T> versionedPropertyOrDefault(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createBoundProperty(default, backingProperty, *extensions)

fun <T> propertyDelegateOrDefault(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createBoundProperty(default, backingProperty, *extensions)

@Suppress("FunctionName")
fun <T> HCIObsoleteProperty(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createBoundProperty(default, backingProperty, *extensions)

fun <T> bindToVersions(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> versionRestricted(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> profileRestrictedString(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

/** For a non-null Int over a nullable backing field: reading it without a value fails like any property of an inactive extension. */
@Suppress("UNCHECKED_CAST")
fun profileRestrictedInt(backingProperty: KMutableProperty0<Int?>, vararg extensions: String): HciExtensionProperty<Int> =
    HciExtensionProperty(backingProperty as MutablePropertyReference0Impl, null as Int?, propertyPrefix, arrayOf(*extensions)) { requireNotNull(it) as Int } as HciExtensionProperty<Int>

fun <T> nullableExtensionProperty(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> keyedDelegate(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> versioned(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> versionedNullableProperty(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

/** For a non-null property over a nullable backing field: reading it without a value fails like any property of an inactive extension. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> propertyWithDefault(backingProperty: KMutableProperty0<T?>, vararg extensions: String): HciExtensionProperty<T> =
    HciExtensionProperty(backingProperty as MutablePropertyReference0Impl, null as T?, propertyPrefix, arrayOf(*extensions)) { requireNotNull(it) as T } as HciExtensionProperty<T>

fun <T> propertyDelegate(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

@Suppress("FunctionName")
fun <T> HCIVersionedProperty(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

@Suppress("FunctionName")
fun <T> Ext(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> KMutableProperty0<T>.addExtensions(vararg extensions: String) =
    createUnboundProperty(this, *extensions)

object VersionDelegates {
    fun <T> versioned(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
        createUnboundProperty(backingProperty, *extensions)

    fun <T> versionedWithDefault(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
        createBoundProperty(default, backingProperty, *extensions)
}

object ExtensionDelegates {
    fun <T> delegate(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
        createBoundProperty(default, backingProperty, *extensions)
}

/** The same factory for a property reference declared as a class (StructGraphEdgeXReference, ...). */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun <T> SmartVMS(default: T, backingProperty: MutablePropertyReference0Impl, vararg extensions: String) =
    HciExtensionProperty(backingProperty, default, propertyPrefix, arrayOf(*extensions)) { it as T }

/** createUnboundProperty's work for a property reference declared as a class (HciStopFIdxReference, ...). */
fun MutablePropertyReference0Impl.setVersions(vararg extensions: String): HciExtensionProperty<Any?> =
    HciExtensionProperty(this, null, propertyPrefix, arrayOf(*extensions)) { it }

/** createUnboundProperty, called on the backing property. */
fun <T> KMutableProperty0<T>.createUnboundProperty(vararg extensions: String) =
    talnolor.createUnboundProperty(this, *extensions)

/** registerProperty, called on the backing property. */
fun <T> KMutableProperty0<T>.registerProperty(vararg extensions: String) =
    talnolor.registerProperty(this, *extensions)
