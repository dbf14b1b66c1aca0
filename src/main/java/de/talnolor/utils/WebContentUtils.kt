package de.talnolor.utils

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import de.talnolor.android.R

/**
 * HTML texts of messages, news and operators in text views: the HTML is read into spans, its links become
 * [TrackableURLSpan]s (tracked under the given key when one is given) and the view lets them be tapped.
 */
object WebContentUtils {

    /** An HTML link with [name] as its text to [url]; the escaped name alone when there is no url. */
    @JvmStatic
    fun asHref(name: String?, url: String?): String {
        val text = TextUtils.htmlEncode(name.orEmpty())
        return if (url.isNullOrEmpty()) text else "<a href=\"${TextUtils.htmlEncode(url)}\">$text</a>"
    }

    /**
     * [html] read into styled text whose links are [TrackableURLSpan]s with [trackingKey]; with [linkifyPlainText]
     * web addresses, e-mail addresses and phone numbers written as plain text become links too. Null gives an empty
     * text.
     */
    @JvmStatic
    @JvmOverloads
    fun linkifyHtml(context: Context, html: CharSequence?, linkifyPlainText: Boolean, trackingKey: String? = null): Spannable {
        val spanned: Spanned = if (html is Spanned) html else fromHtmlNotNull(html?.toString())
        val text = SpannableString(spanned)
        if (linkifyPlainText) {
            // Linkify drops the existing URL spans, so the HTML links are set again afterwards.
            val htmlLinks = text.getSpans(0, text.length, URLSpan::class.java)
                .map { Triple(it, text.getSpanStart(it), text.getSpanEnd(it)) }
            Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            for ((span, start, end) in htmlLinks) {
                if (text.getSpans(start, end, URLSpan::class.java).isEmpty()) {
                    text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            if (span is TrackableURLSpan) continue
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val flags = text.getSpanFlags(span)
            text.removeSpan(span)
            text.setSpan(TrackableURLSpan(span.url, trackingKey), start, end, flags)
        }
        return text
    }

    /**
     * Shows [html] in [view] as [linkifyHtml] reads it (plain-text addresses stay text); links are tracked under
     * [trackingKey] and can be tapped. A null view is left alone.
     */
    @JvmStatic
    @JvmOverloads
    fun setHtmlText(view: TextView?, html: CharSequence?, trackingKey: String? = null) {
        if (view == null) return
        val text = linkifyHtml(view.context, html, false, trackingKey)
        view.text = text
        if (text.getSpans(0, text.length, URLSpan::class.java).isNotEmpty()) {
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /** Whether [uri] is a link into this app (its scheme is the app's inter-app scheme). */
    @JvmStatic
    fun isUriValid(context: Context, uri: Uri?): Boolean {
        val scheme = uri?.scheme ?: return false
        return scheme.equals(context.getString(R.string.haf_interapp_intent_filter_scheme), ignoreCase = true)
    }
}
