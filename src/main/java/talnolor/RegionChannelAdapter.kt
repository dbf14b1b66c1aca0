/*
 * Binds one row per push channel from PushAboViewModel2, showing the channel's name and a
 * checkbox. The channel list is copied once at construction, so later changes in the model do not
 * appear here. A checkbox is enabled only when its channel lists no supported subscriptions or
 * includes region statistics. Only then is it bound to that channel's selection in the model,
 * using the lifecycle owner given at construction.
 */
package talnolor

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.data.PushChannel
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils

class RegionChannelAdapter(
    private val regionModel: PushAboViewModel2,
    tb: LifecycleOwner
) : LayoutItemBase(R.layout.haf_view_region_settings_entry) {

    private val channels = ArrayList(regionModel.getChannels())

    init {
        setLifecycleOwner(tb)
    }

    override fun bindItemView(v: View, position: Int) {
        val channel = channels[position]

        ViewUtils.setText(v.findViewById<TextView>(R.id.text_region_channel_name), channel.name)

        val checkBox = v.findViewById<CheckBox>(R.id.checkbox_region_channel) ?: return

        // Disables the checkboxes of channels not suitable for pushing region stats.
        val statsEnabled = channel.supportedSubscriptions.isEmpty() || PushChannel.SupportedSubscription.STATISTICS_REGION in channel.supportedSubscriptions
        checkBox.isEnabled = statsEnabled

        if (statsEnabled) {
            val lifecycleOwner = lifecycleOwnerRef.get() ?: error("LifecycleOwner must not be null")
            // The !! throws if channelSelections has no entry for an enabled channel.
            BindingUtils.bindCompoundButton(checkBox, lifecycleOwner, regionModel.channelSelections[channel]!!)
        }
    }

    override fun getItemCount() = channels.size
}
