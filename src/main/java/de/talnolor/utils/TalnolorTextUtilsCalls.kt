/*
 * Gives Java callers static entry points to the text helpers. Each @JvmStatic member compiles to a
 * static method, so Java needs no INSTANCE. Every member hands its arguments unchanged to a
 * top-level or extension function of this package and returns that function's result.
 */
package de.talnolor.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * The text helpers of TalnolorTextUtils.kt under the name their callers use
 * (`TalnolorTextUtils.fromHtml(text)`, from Kotlin and Java alike); each forwards to the function of that file.
 */
object TalnolorTextUtils {
    /**
     * The call has to be fully qualified: inside this object an unqualified fromHtml(text) would
     * resolve to this member and call itself forever.
     */
    @JvmStatic
    fun fromHtml(text: String?): Spanned? = de.talnolor.utils.fromHtml(text)

    @JvmStatic
    fun fromHtmlNotNull(text: String?): Spanned = de.talnolor.utils.fromHtmlNotNull(text)

    @JvmStatic
    fun nullToEmpty(text: String?): String = de.talnolor.utils.nullToEmpty(text)

    /**
     * Java and Kotlin pick this overload or the String one by the argument's static type, so a
     * String argument always lands in the String version.
     */
    @JvmStatic
    fun nullToEmpty(text: CharSequence?): CharSequence = de.talnolor.utils.nullToEmpty(text)

    @JvmStatic
    fun emphasize(text: CharSequence?): CharSequence = de.talnolor.utils.emphasize(text)

    /**
     * The call is made on the receiver, so it cannot clash with this member (which takes the text
     * as a parameter) and needs no package prefix.
     */
    @JvmStatic
    fun color(text: CharSequence, context: Context, @ColorRes color: Int): SpannableString = text.color(context, color)

    @JvmStatic
    fun strikeThrough(text: CharSequence): SpannableString = text.strikeThrough()

    @JvmStatic
    fun getStringOrNull(context: Context, @StringRes resId: Int): String? = context.getStringOrNull(resId)

    @JvmStatic
    fun getResourceStringId(context: Context, name: String?): Int = context.getResourceStringId(name)

    @JvmStatic
    fun getResourceStringByName(context: Context, name: String?, @StringRes default: Int): String? =
        context.getResourceStringByName(name, default)

    /**
     * A null default can only match this overload, because the Int default of the other one cannot
     * be null.
     */
    @JvmStatic
    fun getResourceStringByName(context: Context, name: String?, default: String?): String? =
        context.getResourceStringByName(name, default)
}
