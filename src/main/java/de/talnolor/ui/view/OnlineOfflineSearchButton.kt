package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import de.talnolor.android.R
import de.talnolor.app.MainConfig

/**
 * The search button of a request screen. A tap searches as the configured search method says (offline only with
 * `SEARCH_METHOD` OFFLINE); with HYBRID, a long press searches offline.
 */
class OnlineOfflineSearchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var listener: ((OnlineOfflineSearchButton, Boolean) -> Unit)? = null

    init {
        if (text.isNullOrEmpty()) {
            setText(R.string.haf_search)
        }
        setOnClickListener {
            listener?.invoke(this, MainConfig.instance?.searchMethod == MainConfig.SearchMethod.OFFLINE)
        }
        setOnLongClickListener {
            val hybrid = MainConfig.instance?.searchMethod == MainConfig.SearchMethod.HYBRID
            if (hybrid) {
                listener?.invoke(this, true)
            }
            hybrid
        }
    }

    /** [listener] is told of each search with this button and whether it searches offline. */
    fun setOnSearchListener(listener: ((button: OnlineOfflineSearchButton, offline: Boolean) -> Unit)?) {
        this.listener = listener
    }
}
