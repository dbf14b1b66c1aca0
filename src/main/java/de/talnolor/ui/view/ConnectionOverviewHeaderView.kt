package de.talnolor.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.utils.StringUtils

/**
 * The heading of a connection overview: what was searched ("Connections from A, towards B, date, time", as
 * [StringUtils.getRequestParamDescription] words it). A [compact] heading keeps to one line; a heading that is not
 * [interactive] takes no taps.
 */
class ConnectionOverviewHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var compact: Boolean = false
        set(value) {
            field = value
            maxLines = if (value) 1 else Int.MAX_VALUE
            ellipsize = if (value) TextUtils.TruncateAt.END else null
        }

    var interactive: Boolean = true
        set(value) {
            field = value
            isClickable = value
            isFocusable = value
        }

    fun setData(params: TalnolorRequestParams?) {
        text = params?.let { StringUtils.getRequestParamDescription(context, it) }
    }
}
