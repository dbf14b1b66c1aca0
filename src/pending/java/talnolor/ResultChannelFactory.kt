package talnolor

import android.content.Context
import kotlinx.coroutines.channels.SendChannel

class ResultChannelFactory(private val context: Context) {
    private val contextHelper: PushChannelManager = PushChannelManager(context)


    class ChannelResultCallback(val channel: SendChannel<Resource<Any?>>, val value: Any?) : PushAboCallback {
        override fun onStart() = Unit

        // Sending before closing means the one result is queued before receivers see the channel
        // end.
        override fun onSuccess() {
            channel.trySendBlocking(Resource.success(value))
            channel.close()
        }

        override fun onError(errormessage: CharSequence) {
            channel.trySendBlocking(Resource.error(errormessage))
            channel.close()
        }
    }

}
