@file:JvmName("TalnolorTextUtilsKt")

package de.talnolor.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import talnolor.ResourceColors
import java.text.Collator

/**
 * @return the string for [resId], or null if [resId] is 0
 */
fun Context.getStringOrNull(@StringRes resId: Int): String? {
    // 0 is never a valid resource id and marks "no string".
    if (resId != 0) {
        return getString(resId)
    }
    return null
}

/**
 * Returns the charSequence in the foreground color specified by [color].
 */
fun CharSequence.color(@ColorInt color: Int): SpannableString = SpannableString.valueOf(this).apply {
    // The span covers the whole text; empty text gets a zero-length span.
    setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun CharSequence.color(context: Context, @ColorRes color: Int): SpannableString =
        this.color(ResourceColors.getColor(context, color))

fun CharSequence.strikeThrough(): SpannableString = SpannableString.valueOf(this).apply {
    setSpan(StrikethroughSpan(), 0, length, 0)
}

fun attachUrl(text: CharSequence?, url: String?): CharSequence = SpannableString.valueOf(text).apply {
    setSpan(URLSpan(url), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun Spanned.containsUrlSpan(): Boolean {
    return getSpans(0, length, URLSpan::class.java).isNotEmpty()
}

fun nullToEmpty(text: String?): String = text ?: ""
fun nullToEmpty(text: CharSequence?): CharSequence = text ?: ""

fun fromHtmlNotNull(text: String?): Spanned = text?.let { fromHtml(it) } ?: SpannedString("")

fun fromHtml(text: String?): Spanned? = if (text != null) Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) else null

/**
 * Compares [s1] and [s2] with the collator of the default locale. A null value is compared
 * as "---".
 *
 * @param s1 One String
 * @param s2 Other String
 * @return negative for [s1] < [s2], positive for [s1] > [s2] and 0 otherwise
 */
fun compareLocaleStrings(s1: String?, s2: String?): Int {
	val c = Collator.getInstance()
	// SECONDARY strength ignores case but keeps accent differences, so "a" and "A" compare as 0
	// while "a" and "á" do not.
	c.strength = Collator.SECONDARY

	// A null sorts exactly like the literal "---", so null and "---" compare as equal.
	val cmp = c.compare(s1 ?: "---", s2 ?: "---")
	return cmp
}

/**
 * Return the next set of contiguous digits or non-digits starting at [marker].
 */
fun getChunk(s: String, slength: Int, marker: Int): String {
	var m = marker
	val chunk = StringBuilder()
	// Precondition: marker must be below s.length, or s[m] throws. The chunk always holds at least
	// one character; for "ab12c", marker 0 gives "ab" and marker 2 gives "12".
	var c = s[m]
	chunk.append(c)
	m++
	if (isDigit(c)) {
		// slength bounds the scan, so characters at or beyond it never join the chunk even if s is
		// longer.
		while (m < slength) {
			c = s[m]
			if (!isDigit(c)) {
				break
			}
			chunk.append(c)
			m++
		}
	} else {
		while (m < slength) {
			c = s[m]
			if (isDigit(c)) {
				break
			}
			chunk.append(c)
			m++
		}
	}

	return chunk.toString()
}

fun isDigit(ds: Char): Boolean {
	// Only ASCII '0'..'9' count; other Unicode digits are treated as non-digits and end a digit
	// chunk.
	return ds >= '0' && ds <= '9'
}

/**
 * Adds a click listener to the string, which runs the specified
 * action.
 *
 * @param text   the text to add the clicklistener to
 * @param action a runnable that will be run when the string is clicked
 */
fun addClickListener(text: CharSequence?, action: Runnable?): CharSequence {
    val builder = SpannableString.valueOf(text)
    builder.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            // A null action still yields a clickable span that does nothing.
            action?.run()
        }
    }, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

/**
 * Appends an image to the [SpannableStringBuilder]. The appended text will be " \u00A0\u200B" and
 * an [ImageSpan] containing the [drawable] will be attached to its first character.
 */
fun appendImage(spanBuilder: SpannableStringBuilder, drawable: Drawable) {
    val span = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
    // the first blank is used as a placeholder for the image
    // the 0x00A0 is the unicode for the non breaking space
    // and the 0x200B in unicode is 'ZERO WIDTH SPACE'
    spanBuilder.append(" \u00A0")
    // The span covers only the plain blank, length - 2 until length - 1, so the image replaces
    // that one character and the non-breaking space stays visible after it.
    spanBuilder.setSpan(span, spanBuilder.length - 2, spanBuilder.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // Appended after setSpan, so the zero-width space lies outside the image span and gives a line
    // break point after the image.
    spanBuilder.append("\u200B")
}

/**
 * Creates a new [SpannableStringBuilder] containing the [text] and all provided [images] as
 * [ImageSpan] attached to the end of the [SpannableStringBuilder].
 */
fun getTextWithImages(text: CharSequence, images: List<Drawable>): CharSequence {
    val spanBuilder = SpannableStringBuilder()
    spanBuilder.append(text)
    // The separator is added only for non-empty text, so empty text starts directly with the first
    // image.
    if (spanBuilder.isNotEmpty())
        spanBuilder.append(' ')
    images.forEach { drawable -> appendImage(spanBuilder, drawable) }
    return spanBuilder
}

/**
 * Makes the given text bold.
 */
fun emphasize(text: CharSequence?): CharSequence = SpannableString.valueOf(text).apply {
    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Gets an identifier for a string resource by its name.
 */
@SuppressLint("DiscouragedApi")
fun Context.getResourceStringId(name: String?): Int {
    return name?.let {
        // getIdentifier returns 0 when no string of that name exists; a null name also yields 0.
        resources.getIdentifier(it, "string", packageName)
    } ?: 0
}

/**
 * Gets a string resource by its name.
 *
 * @param default This string resource will be returned if the requested string under the given
 *   key is not available. If it is -1, null is returned instead.
 */
fun Context.getResourceStringByName(name: String?, @StringRes default: Int): String? {
    val id = getResourceStringId(name)
    // -1 is the sentinel for "no default" and makes this return null.
    return if (id != 0) {
        resources.getString(id)
    } else if (default != -1) {
        resources.getString(default)
    } else {
        null
    }
}

/**
 * Gets a string resource by its name.
 *
 * @param default This string will be returned if the requested string under the given key is not
 *   available.
 */
fun Context.getResourceStringByName(name: String?, default: String?): String? {
    return getResourceTextByName(name, default)?.toString()
}

/**
 * Gets a text or string resource by its name. Does not perform any trim or formatting operations
 * on the resulting text.
 *
 * @param name The name of a string resource.
 * @param default This text will be returned if the requested string under the given key is not
 *   available.
 */
fun Context.getResourceTextByName(name: String?, default: CharSequence?): CharSequence? {
    // A null name skips the lookup and returns default unchanged.
    if (name == null) return default
    var text: CharSequence? = default
    val id = getResourceStringId(name)
    if (id != 0) {
        // The default survives when the name is unknown or getText returns null.
        resources.getText(id)?.let {
            text = it
        }
    }
    return text
}
