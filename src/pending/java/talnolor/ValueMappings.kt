package talnolor

/**
 * Already marked values are returned as they are; others get wrapped with identity keys and ==
 * comparison.
 */
internal val i32.items: i32
    get() = if (this is MappedMarker) this else wrap(this, identityKeyFn, areEqualFn)

private fun wrap(
    source: i32,
    keyFn: (Any?) -> Any?, // function used to transform value into a key
    areEqual: (Any?, Any?) -> Boolean // comparator of values
): i32 {
    // Functions are compared by reference, so a wrapper built with the same singletons is not
    // wrapped again.
    if (source is MappedValue && source.keyFn === keyFn && source.areEqual === areEqual) {
        return source
    }
    val result = MappedValue(source, keyFn, areEqual)
    return result
}

internal val identityKeyFn = IdentityFunction
internal val areEqualFn = AreEqualFunction
