package talnolor

/** Receives the result of an asynchronous call: a payment, a payment test or a script for the web page. */
fun interface ResultCallback2 {
    fun onResult(result: Any?)
}
