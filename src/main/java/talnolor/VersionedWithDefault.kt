package talnolor

import kotlin.reflect.KMutableProperty0

/**
 * Join: the HCI models' extension-bound property with a default (PartialSearchResult's `by versionedWithDefault(...)`)
 * is createBoundProperty of PropertyDelegates.kt, as VersionDelegates.versionedWithDefault already is.
 */
fun <T> versionedWithDefault(default: T, backingProperty: KMutableProperty0<T>, vararg extensions: String) =
    createBoundProperty(default, backingProperty, *extensions)
