package talnolor

import de.talnolor.data.request.RequestException

/**
 * Whether an error carries a request error that [de.talnolor.utils.ErrorMessageFormatter] turns into a text
 * for the user.
 */
object ErrorUtils {
    @JvmStatic
    fun isUserFacing(e: Throwable): Boolean = e is RequestException
}
