package talnolor

class ErrorMessageListener : PushListener {
    override fun onErrorMessage(errormessage: CharSequence) = Unit

    /**
     * Only errors without a message are logged; error messages are ignored.
     */
    override fun onError() = ErrorLogger.log()

    override fun onStart() = Unit
}
