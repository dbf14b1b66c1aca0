package talnolor

import android.content.Context
import de.talnolor.data.PushAbo
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.trySendBlocking

class ResultChannelFactory(val context: Context) {

    /**
     * Registers [abo] on the push server and stores it ([PushAboUpdater]): loading, then success or the error text,
     * each with the abo; the flow ends with the outcome.
     */
    fun savePushAbo(abo: PushAbo): Flow<Resource2<*>> = callbackFlow {
        PushAboUpdater(context, this).update(abo, object : PushAboCallback {
            override fun onStart() {
                trySend(Resource2.loading(abo))
            }

            override fun onSuccess() {
                trySend(Resource2.success(abo))
                close()
            }

            override fun onError(errormessage: CharSequence) {
                trySend(Resource2.error(errormessage, abo))
                close()
            }
        })
        awaitClose()
    }

    /** [savePushAbo] under the name the route alarm sheet uses. */
    fun storePushAbo(abo: PushAbo): Flow<Resource2<*>> = savePushAbo(abo)


    class ChannelResultCallback<T>(val channel: SendChannel<Resource2<T>>, val value: T) : PushAboCallback {
        override fun onStart() = Unit

        // Sending before closing means the one result is queued before receivers see the channel
        // end.
        override fun onSuccess() {
            channel.trySendBlocking(Resource2.success(value))
            channel.close()
        }

        override fun onError(errormessage: CharSequence) {
            channel.trySendBlocking(Resource2.error(errormessage, null))
            channel.close()
        }
    }

}
