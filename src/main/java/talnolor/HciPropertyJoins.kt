package talnolor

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

fun <T> profileRestrictedInt(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> nullableExtensionProperty(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> keyedDelegate(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> versioned(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> versionedNullableProperty(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

fun <T> propertyWithDefault(backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createUnboundProperty(backingProperty, *extensions)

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
