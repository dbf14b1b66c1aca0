/*
 * Maps a login flag to one of two fixed strings for tracking dimensions.
 */
package com.miravex.rmv30.data.models.tracking

object CustomDimensions {
    private const val LOGGED_IN = "Login_True"
    private const val NOT_LOGGED_IN = "Login_False"

    fun getLoginValue(isLoggedIn: Boolean): String {
        return when (isLoggedIn) {
            true -> LOGGED_IN
            else -> NOT_LOGGED_IN
        }
    }
}
