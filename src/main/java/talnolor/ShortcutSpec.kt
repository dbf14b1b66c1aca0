package talnolor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * A launcher shortcut that starts a request: a connection search or a departure board. Its intent opens the library's
 * main activity, which shows the request's screen (source 2: the planner, 1: the departure board). A [dynamic]
 * shortcut also names its [type] and its [label] as key, so the main activity rebuilds the request from the current position.
 */
class ShortcutSpec(val requestParams: TalnolorRequestParams) {
    @JvmField
    var label: String? = null

    @JvmField
    var type: String? = null

    @JvmField
    var dynamic = false

    @JvmField
    var pinned = false

    fun getLabel(): String = label ?: ""

    fun toIntent(context: Context): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setClassName(context, "de.talnolor.main.TalnolorApp")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val extras = Bundle()
        extras.putInt("de.talnolor.android.source", if (requestParams is TalnolorConnectionRequestParams) 2 else 1)
        extras.putString("de.talnolor.android.requestdata", requestParams.serialize())
        if (dynamic && type != null) {
            extras.putString("de.talnolor.android.dynamicshortcut.type", type)
            extras.putString("de.talnolor.android.dynamicshortcut.key", getLabel())
        }
        intent.putExtras(extras)
        return intent
    }
}
