package talnolor

import android.graphics.Typeface

public class FontCacheEntry(
    private val resolveResult: ValueHolder<Any>,
    private val parent: FontCacheEntry?
) {
    /**
     * Snapshot taken at construction; isStale compares against it by identity, not equality.
     */
    private val value = resolveResult.value

    val typeface: Typeface
        get() = value as Typeface

    // True when the resolved value has changed since this entry was created, or when any parent entry has.
    fun isStale(): Boolean = resolveResult.value !== value || (parent != null && parent.isStale())
}
