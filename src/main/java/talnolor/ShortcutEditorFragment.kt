/*
 * Reads a station board request from the arguments, shows a text field prefilled with its start
 * location's name and an OK button, and on a click builds a ShortcutSpec from the request and the
 * edited label. It then asks the launcher to pin a shortcut carrying that spec's intent and leaves
 * the screen.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import de.talnolor.android.R
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.shortcuts.ShortcutType

/**
 * Pins a launcher shortcut to a station board request (its arguments' EXTRA_REQ_PARAMS); the shortcut's label, the
 * station's name at first, is edited here.
 */
class ShortcutEditorFragment : TalnolorViewFragment() {

    init {
        setTitle(R.string.haf_shortcut_menu_item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // requireArguments throws without arguments, and the cast throws if the stored params are
        // of another request type.
        val requestParams = TalnolorRequestParams.deserializeAs(
            TalnolorStationTableRequestParams::class.java,
            requireArguments().getString(EXTRA_REQ_PARAMS)
        ) as TalnolorStationTableRequestParams
        val labelInput = EditText(context).apply { setText(requestParams.startLocation?.name) }
        val pinButton = Button(context).apply {
            setText(R.string.haf_ok)
            setOnClickListener {
                // dynamic stays false, so toIntent adds no dynamic type or key extras. The params
                // are not connection params, so the intent's source is 1, the departure board.
                val spec = ShortcutSpec(requestParams).apply {
                    label = labelInput.text.toString()
                    type = ShortcutType.STATION_TABLE.name
                    pinned = true
                }
                // The id joins type and label, e.g. "STATION_TABLE|Main St". An empty label still
                // gives "STATION_TABLE|", while the short label falls back to the menu item text.
                val shortcut = ShortcutInfoCompat.Builder(context, "${spec.type}|${spec.getLabel()}")
                    .setShortLabel(spec.getLabel().ifEmpty { context.getString(R.string.haf_shortcut_menu_item) })
                    .setIcon(IconCompat.createWithResource(context, R.mipmap.haf_launchershortcut_timetable))
                    .setIntent(spec.toIntent(context))
                    .build()
                // With a null callback no result comes back, and the screen goes back at once
                // without waiting for the launcher's answer.
                ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
                createAppScope().goBack()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(labelInput)
            addView(pinButton)
        }
    }

    companion object {
        const val EXTRA_REQ_PARAMS = "de.talnolor.ui.screen.ShortcutEditorScreen.EXTRA_REQ_PARAMS"
    }
}
