package talnolor

import android.os.Bundle

/** Receives a result that [de.talnolor.app.dataflow.FragmentResultManager] delivers for a request key. */
fun interface ResultListener {
    fun notifyResult(requestKey: String, result: Bundle)
}
