package talnolor

/**
 * The listener of one push-abo update ([PushAboUpdater.update]): [onStart] before the server call, then [onSuccess]
 * or [onError] with the text to show.
 */
interface PushAboCallback {
    fun onStart()

    fun onSuccess()

    fun onError(errormessage: CharSequence)
}
