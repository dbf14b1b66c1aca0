/*
 * Represents user-visible text as a value that becomes a string only when a ResourceProvider is
 * supplied. Resource-backed variants resolve their Text arguments first, then pass the resulting
 * strings to the provider. Empty and FromString never use the provider.
 */
package de.talnolor.resources

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import de.talnolor.utils.ClimuliResourceProvider

sealed class Text {
    abstract fun resolveString(resourceProvider: ResourceProvider): String

    @Deprecated("Use resolveString instead", ReplaceWith("resolveString(resourceProvider)"))
    fun resolve(resourceProvider: ResourceProvider): CharSequence = resolveString(resourceProvider)

    /** The text resolved against the context's resources. */
    fun get(context: Context): CharSequence = resolveString(ClimuliResourceProvider(context))

    data object Empty : Text() {
        override fun resolveString(resourceProvider: ResourceProvider): String {
            return ""
        }
    }

    data class FromString(private val raw: String) : Text() {
        override fun resolveString(resourceProvider: ResourceProvider) = raw

        @Deprecated("Use FromString(String) instead", ReplaceWith("Text.FromString(raw.toString())"))
        constructor(raw: CharSequence) : this(raw.toString())
    }

    data class FromResource(
        private val stringRes: StringResource?,
        private val formatArgs: List<Any>,
        @StringRes private val resId: Int,
    ) : Text() {
        /**
         * Copies the varargs into a List, so equal arguments give equal data class instances.
         */
        constructor(stringRes: StringResource, vararg formatArgs: Any) :
                this(stringRes, formatArgs.toList())

        constructor(stringRes: StringResource, formatArgs: List<Any>) : this(stringRes, formatArgs, resId = 0)

        /** An Android string resource of the app, formatted with the resolved arguments. */
        constructor(@StringRes resId: Int, vararg formatArgs: Any) : this(null, formatArgs.toList(), resId)

        override fun resolveString(resourceProvider: ResourceProvider) =
            if (stringRes == null) resourceProvider.context.getString(resId, *formatArgs.resolveTexts(resourceProvider).toTypedArray()) else
            resourceProvider.getString(stringRes, formatArgs.resolveTexts(resourceProvider))
    }

    data class FromPlurals(
        private val pluralsRes: PluralStringResource?,
        private val quantity: Int,
        private val formatArgs: List<Any>,
        @PluralsRes private val resId: Int,
    ) : Text() {
        constructor(pluralsRes: PluralStringResource, quantity: Int, vararg formatArgs: Any) :
                this(pluralsRes, quantity, formatArgs.toList())

        constructor(pluralsRes: PluralStringResource, quantity: Int, formatArgs: List<Any>) :
                this(pluralsRes, quantity, formatArgs, resId = 0)

        /** An Android plurals resource of the app. */
        constructor(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any) :
                this(null, quantity, formatArgs.toList(), resId)

        /**
         * The quantity is passed as its own parameter and is not added to formatArgs, so a
         * template that shows the number needs it passed again.
         */
        override fun resolveString(resourceProvider: ResourceProvider) =
            if (pluralsRes == null) resourceProvider.context.resources.getQuantityString(resId, quantity, *formatArgs.resolveTexts(resourceProvider).toTypedArray()) else
            resourceProvider.getPluralString(
                pluralsRes,
                quantity,
                formatArgs.resolveTexts(resourceProvider)
            )
    }

    /**
     * Resolves its parts, then lets transform build the text from them with the Android context
     * (e.g. a format pattern taken from a resource).
     */
    class Combine(
        private val parts: List<Text>,
        private val transform: (Context, List<Any?>) -> CharSequence,
    ) : Text() {
        constructor(vararg parts: Text, transform: (Context, List<Any?>) -> CharSequence) : this(parts.toList(), transform)

        override fun resolveString(resourceProvider: ResourceProvider): String =
            transform(resourceProvider.context, parts.map { it.resolveString(resourceProvider) }).toString()
    }

    // Android resources resolve through the context of the app's one ResourceProvider.
    protected val ResourceProvider.context: Context
        get() = (this as ClimuliResourceProvider).context

    // Replaces nested Text arguments by their resolved strings
    protected fun List<Any>.resolveTexts(resourceProvider: ResourceProvider): List<Any> {
        // Nested Text arguments resolve recursively, so arguments inside them are resolved too.
        // Other values pass through unchanged and in order.
        return map { if (it is Text) it.resolveString(resourceProvider) else it }
    }
}

/**
 * Turns a null Text into Empty, which resolves to an empty string.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Text?.orEmpty() = this ?: Text.Empty

@Deprecated("Use String instead", ReplaceWith("toString().asText"))
val CharSequence.asText: Text
    get() = Text.FromString(this)

val String.asText: Text
    get() = Text.FromString(this)
