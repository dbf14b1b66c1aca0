/*
 * A FrameLayout that inflates the notice layout into itself and fills it from a Notice: icon,
 * HTML-formatted text, action link, close button and outer margins. Init inflates the layout
 * first, and the child views are looked up lazily afterwards, so setNotice always works on the
 * inflated children. Each call sets listeners, visibility and margins again, so one view can be
 * reused for another notice.
 */
package de.talnolor.app.notice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import de.talnolor.android.R
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.ViewUtils
import talnolor.Notice

class NoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These lookups run on first access, which happens only in setNotice, after init has inflated
     * the layout into this view.
     */
    private val listItemView by lazy { findViewById<ConstraintLayout>(R.id.view_notice_list_item) }
    private val iconView by lazy { findViewById<ImageView>(R.id.icon_notice) }
    private val textView by lazy { findViewById<TextView>(R.id.text_notice) }
    private val dividerView by lazy { findViewById<View>(R.id.divider_notice) }
    private val actionTextView by lazy { findViewById<TextView>(R.id.text_clickable_action) }
    private val closeButton by lazy { findViewById<ImageButton>(R.id.button_close_notice) }

    init {
        LayoutInflater.from(context).inflate(R.layout.haf_view_notice, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(context.getColor(R.color.haf_bg_main))
    }

    fun setNotice(notice: Notice?) {
        // A null notice leaves every child view as it already was.
        notice ?: return

        // A zero resource id is skipped, so the icon, text or action label keep whatever content
        // they already had, from the layout or from an earlier notice.
        if (notice.iconRes != 0)
            iconView.setImageResource(notice.iconRes)
        if (notice.noticeRes != 0)
            textView.text = TalnolorTextUtils.fromHtml(context.getString(notice.noticeRes))
        if (notice.actionButtonTextRes != 0)
            actionTextView.text = context.getString(notice.actionButtonTextRes)
        // When the action is hidden, the divider becomes INVISIBLE and keeps its layout space,
        // while the action text uses the hidden state that ViewUtils applies by default.
        ViewUtils.setVisible(dividerView, notice.showActionButton, View.INVISIBLE)
        ViewUtils.setVisible(actionTextView, notice.showActionButton)
        actionTextView.setOnClickListener(notice.onActionButtonClickListener)
        closeButton.setOnClickListener(notice.onCloseButtonClickListener)
        closeButton.isVisible = notice.showCloseButton

        // If the dimension is m pixels, a first entry gets margins (m, m, m, m) and any later
        // entry gets (m, 0, m, m).
        val margin = context.resources.getDimension(R.dimen.haf_large).toInt()
        val params = listItemView.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            margin,
            if (notice.isFirstEntry) margin else 0,
            margin,
            margin
        )
        // Assigning the params back makes the view lay itself out again with the changed margins.
        listItemView.layoutParams = params
    }
}
