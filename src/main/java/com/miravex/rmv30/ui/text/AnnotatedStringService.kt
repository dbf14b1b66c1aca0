/*
 * Turns a string resource with annotation tags into a styled CharSequence. getString reads the
 * text with its Annotation spans. For each annotation it copies the start and end onto one or more
 * display spans, chosen by substrings of the key: BoldSpan with a font shared by the service,
 * CustomClickableSpan calling back with the annotation's value, BulletSpan, UnderlineSpan and a
 * numbered OrderedListItemSpan. The annotations themselves stay in the returned text beside the
 * added spans.
 */
package com.miravex.rmv30.ui.text

import android.content.Context
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.miravex.rmv30.legacy.design.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AnnotatedStringService @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Loaded once when the service is built and shared by every BoldSpan it creates; the !! makes
     * construction fail instead of handing BoldSpan a null typeface.
     */
    private val boldFont = ResourcesCompat.getFont(context, R.font.source_sans_pro_bold)!!

    /**
     * String of given resource ID with custom spans attached for its annotation tags.
     *
     * An annotation whose key contains one of the following names (case-insensitive) gets the
     * matching span:
     *
     * bold, clickable, bullet, underline, ordered_list
     *
     * @param resId string resource to be annotated with the defined spans dependent on annotation key
     * @param onClickHandler the handler to apply to a clickable span, called with the annotation value.
     * @return string characterSequence with added span change depending on annotation key.
     */
    fun getString(
        @StringRes resId: Int,
        onClickHandler: (((value: String) -> Unit))? = null,
    ): CharSequence {
        // SpannableString makes a mutable copy, so spans can be added without changing the
        // resource's own text.
        val spanString: Spannable = SpannableString(context.getText(resId))
        // Only its size is read: it counts the ordered_list annotations seen so far, to number the
        // next item.
        val orderedList = mutableListOf<Int>()

        spanString
            .getSpans(0, spanString.length, Annotation::class.java)
            .forEach { annotation ->
                val start: Int = spanString.getSpanStart(annotation)
                val end: Int = spanString.getSpanEnd(annotation)
                val annotationName: String = annotation.key

                // A key may contain several names; each one adds its own span.
                if (annotationName.contains("bold", true)) {
                    spanString.setSpan(BoldSpan(boldFont), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // The handler is only looked up at click time, so a null handler still yields a
                // clickable span whose click does nothing.
                if (annotationName.contains("clickable", true)) {
                    spanString.setSpan(
                        CustomClickableSpan {
                            onClickHandler?.invoke(annotation.value)
                        },
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }

                if (annotationName.contains("bullet", true)) {
                    // 20 is the gap width between the bullet and the text.
                    spanString.setSpan(BulletSpan(20), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                if (annotationName.contains("underline", true)) {
                    spanString.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                if (annotationName.contains("ordered_list", true)) {
                    // Numbers start at 1 and follow the order in which getSpans returns the
                    // annotations: the third ordered_list annotation met becomes item 3.
                    val orderedListItemNumber = orderedList.size + 1
                    orderedList.add(orderedListItemNumber)
                    spanString.setSpan(
                        OrderedListItemSpan(40, orderedListItemNumber),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }

        return spanString
    }

    /**
     * getString under the name some view models call it by.
     */
    fun annotate(@StringRes resId: Int, callback: ((value: String) -> Unit)? = null): CharSequence =
        getString(resId, callback)
}
