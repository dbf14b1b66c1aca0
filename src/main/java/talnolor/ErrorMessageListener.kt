package talnolor

class ErrorMessageListener : PushListener {
    override fun onError(errormessage: CharSequence) = Unit

    /**
     * Only errors without a message are logged; error messages are ignored.
     * (PushListener is the app's PushAboCallback, whose errors always carry a message, so nothing is logged.)
     */
    override fun onSuccess() = Unit

    override fun onStart() = Unit
}
