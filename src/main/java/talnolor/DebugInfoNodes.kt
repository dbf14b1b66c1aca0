package talnolor

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import de.talnolor.utils.AppUtils

/*
 * The rows of the debug info lists. View types: 1 title, 2 name = value, 3 switch, 4 text input, 5 text, 6 choice.
 */

/** A row of plain text. */
class TextNode(val text: CharSequence) : TreeAdapter.TreeNode(5) {
    override fun toString() = text.toString()
}

typealias TextItem = TextNode

typealias KeyValueItem = NameValuePair

typealias TextNodeViewHolder = DebugRowViewHolder

/** Replaces the rows below this title (the tracking page's events). */
fun TitledItem.setItems(items: List<TreeAdapter.TreeNode>) = setChildren(items)

/**
 * A developer switch: on or off as kept by [FeatureFlags] under [key] (a switch never set is off).
 */
class SwitchPreferenceItem(val title: String, val key: String) : TreeAdapter.TreeNode(3) {
    var isChecked: Boolean
        get() = FeatureFlags.isEnabled(key)
        set(value) = FeatureFlags.getOverrides().put(key, value.toString())

    companion object {
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        fun Factory(context: Context, title: String, key: String) = SwitchPreferenceItem(title, key)
    }
}

/** A text input row: shows [textProvider]'s text with [hint] and hands each edit to [onTextChanged]. */
class TextInputNode(
    val hint: CharSequence?,
    val textProvider: () -> CharSequence?,
    val onTextChanged: ((CharSequence) -> Unit)?,
) : TreeAdapter.TreeNode(4)

/** A developer text value kept by [FeatureFlags] under a key (e.g. the HCI server override's URL). */
object TextPreferenceItem {
    @Suppress("FunctionName")
    fun Factory(hint: String, key: String) = TextInputNode(
        hint,
        { FeatureFlags.getOverrides().get(key) },
        { text -> FeatureFlags.getOverrides().put(key, text.toString()) },
    )
}

/** What a [ChoiceItem] does with the chosen value. */
class ValueSelectedCallback(private val onSelected: (Any) -> Unit) : (Any) -> Unit {
    override fun invoke(value: Any) = onSelected(value)
}

/** The switch row: the item view is the switch itself. */
class SwitchViewHolder(itemView: View) : TreeAdapter.NodeViewHolder(itemView) {
    override fun bindNode(node: TreeAdapter.TreeNode) {
        if (node !is SwitchPreferenceItem) return
        (itemView as CompoundButton).apply {
            setOnCheckedChangeListener(null)
            text = node.title
            isChecked = node.isChecked
            setOnCheckedChangeListener { _, checked -> node.isChecked = checked }
        }
    }
}

/** The text of a debug info row and the rows below it, one line each (the runtime page's share). */
object NodeTextFormatter {
    fun formatNode(node: Any?): String {
        if (node !is TreeAdapter.TreeNode) return node.toString()
        val line = when (node) {
            is TitledItem -> node.title
            is NameValuePair -> "${node.name} = ${node.value}"
            is TextNode -> node.text.toString()
            else -> null
        }
        return (listOfNotNull(line) + node.children.map { formatNode(it) }).joinToString("\n")
    }
}

/** The runtime page's information: the app and the device it runs on. */
object DebugInfoTreeFactory {
    fun createTree(context: Context): TreeAdapter.TreeNode = TreeAdapter.TreeNode().apply {
        addChild(TitledItem("App").apply {
            addChild(NameValuePair("package", context.packageName))
            addChild(NameValuePair("version", AppUtils.getAppVersionName(true)))
            addChild(NameValuePair("HCI version", AppUtils.getHciVersion()))
        })
        addChild(TitledItem("Device").apply {
            addChild(NameValuePair("manufacturer", Build.MANUFACTURER.orEmpty()))
            addChild(NameValuePair("model", Build.MODEL.orEmpty()))
            addChild(NameValuePair("Android", "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"))
            addChild(NameValuePair("locale", context.resources.configuration.locales[0].toString()))
            addChild(NameValuePair("density", context.resources.displayMetrics.densityDpi.toString()))
        })
    }
}

/** The local date and time of a [de.talnolor.data.MyCalendar] (the tracking page's event times). */
fun de.talnolor.data.MyCalendar.toLocalDateTime(): java.time.LocalDateTime = dateTime.toLocalDateTime()
