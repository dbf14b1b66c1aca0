package talnolor

import de.talnolor.data.request.RequestException

/**
 * Written from its caller ([PushAboUpdater]; the first commit declares it nowhere): whether an error carries a
 * request error that [de.talnolor.utils.ErrorMessageFormatter] turns into a text for the user.
 */
object ErrorUtils {
    @JvmStatic
    fun isUserFacing(e: Throwable): Boolean = e is RequestException
}
