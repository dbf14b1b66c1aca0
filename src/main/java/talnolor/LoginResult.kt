package talnolor

import de.talnolor.cloud.model.ValidType

/** The outcome of a cloud login: whether user and password were valid, and the token of the new session. */
class LoginResult(@JvmField val validType: ValidType?, @JvmField val userToken: String?) {

    /** The login's status code: 0 for a valid login, 501 for one the cloud refused. */
    fun getStatus(): Int = if (validType == ValidType.TRUE) 0 else 501
}
