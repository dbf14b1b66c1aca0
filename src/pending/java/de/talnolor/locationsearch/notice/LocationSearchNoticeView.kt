/*
 * A full-width frame view that inflates its notice layout on construction, then fills the icon,
 * HTML text, action label, click listeners and margins from the NoticeModel given to setNotice.
 */
package de.talnolor.locationsearch.notice

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import de.talnolor.android.R
import de.talnolor.utils.setVisible

import haf.NoticeModel

class LocationSearchNoticeView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    /**
     * Lazy lookups defer findViewById until first use; plain initialisers would run before the
     * init block has inflated the layout.
     */
    private val content by lazy { findViewById<ConstraintLayout>(R.id.view_notice_list_item) }
    private val iconView by lazy { findViewById<ImageView>(R.id.icon_notice) }
    private val noticeView by lazy { findViewById<TextView>(R.id.text_notice) }
    private val divider by lazy { findViewById<View>(R.id.divider_notice) }
    private val actionButton by lazy { findViewById<TextView>(R.id.text_clickable_action) }
    private val closeButton by lazy { findViewById<ImageButton>(R.id.button_close_notice) }

    init {
        LayoutInflater.from(context).inflate(R.layout.haf_view_locationsearch_notice, this)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(context.getColor(R.color.haf_bg_main))
    }

    /**
     * A null notice changes nothing. A zero resource id skips its field and keeps the earlier
     * content, while visibility, listeners and margins are reapplied on every non-null call.
     */
    fun setNotice(notice: NoticeModel?) {
        notice?.let {
            if (it.iconRes != 0) {
                iconView.setImageResource(it.iconRes)
            }
            if (it.textRes != 0) {
                noticeView.text = Html.fromHtml(context.getString(it.textRes))
            }
            if (it.actionTextRes != 0) {
                actionButton.text = context.getString(it.actionTextRes)
            }
            // When the notice is not visible, the divider becomes INVISIBLE and keeps its space;
            // the action button uses setVisible's default hidden state.
            divider.setVisible(it.isVisible, View.INVISIBLE)
            actionButton.setVisible(it.isVisible)
            actionButton.setOnClickListener(it.onActionClick)
            closeButton.setOnClickListener(it.onCloseClick)

            // Left, right and bottom margins always use haf_large, and the top margin does only if
            // addTopMargin is true; with 16px that gives (16,16,16,16) or (16,0,16,16).
            val actualMargin: Int = resources.getDimension(R.dimen.haf_large).toInt()
            val listItemLayoutParams = content.layoutParams as MarginLayoutParams
            listItemLayoutParams.setMargins(
                actualMargin,
                when (it.addTopMargin) {
                    true -> actualMargin
                    else -> 0
                },
                actualMargin,
                actualMargin
            )
            // Assigning the params back makes the new margins take effect.
            content.layoutParams = listItemLayoutParams
        }

    }

}
