package talnolor

/**
 * A message list adapter as the stop rows and the location header hold it: the rows, and their texts for the
 * content description ([ConnectionInfoAdapter]).
 */
abstract class ListenerHolder : ListViewAdapter() {
    abstract fun getDescription(): String

    abstract fun getAccessibilityText(): String
}

/** The message list adapter, as the tariff screens, the station board and the location sheet create it. */
class TariffMessageGroup @JvmOverloads constructor(
    context: android.content.Context,
    container: MessageContainer?,
    holder: de.talnolor.data.MessageHolder?,
    showLongText: Boolean = false,
) : ConnectionInfoAdapter(context, null, container, holder, showLongText)
