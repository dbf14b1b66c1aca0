/*
 * Renders HTML into a TextView with clickable links: it copies each parsed span onto a new
 * SpannableString and, on Android P or newer, adds a semibold typeface over each span's range.
 */
package de.talnolor.utils

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.widget.TextView

import de.talnolor.android.R

import android.text.method.LinkMovementMethod
import android.text.style.TypefaceSpan
import haf.ResourceUtils

fun setHtmlText(view: TextView?, text: String) {
    if (view == null) {
        return
    }
    val html = Html.fromHtml(text)
    val spans = html.getSpans(0, html.length, Any::class.java)
    // The spans are reattached below at their original offsets, with flags 0.
    val spannable = SpannableString(html.toString())
    for (span in spans) {
        spannable.setSpan(span, html.getSpanStart(span), html.getSpanEnd(span), 0)
        // The TypefaceSpan(Typeface) constructor exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ResourceUtils.getFont(view.context, R.font.haf_rmv_source_sans_pro_semi_bold)?.let { typeface ->
                spannable.setSpan(TypefaceSpan(typeface), html.getSpanStart(span), html.getSpanEnd(span), 0)
            }
        }
    }

    view.text = spannable
    // Lets link spans respond to taps.
    view.movementMethod = LinkMovementMethod.getInstance()
    view.isClickable = false
    view.isLongClickable = false
    view.setLinkTextColor(view.resources.getColor(R.color.haf_rmv_solid_blue_secondary, null))
}
