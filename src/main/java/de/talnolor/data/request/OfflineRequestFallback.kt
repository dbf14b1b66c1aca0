package de.talnolor.data.request

/**
 * Interface for something that can switch to offline data
 */
interface OfflineRequestFallback<T : TalnolorRequestParams?> {

    /**
     * Whether offline data is recommended for the specified params
     * @param additionalParams requested params, may be null
     */
    fun isRecommended(additionalParams: T? = null): Boolean

    /**
     * Whether offline data are currently used
     */
    fun isEnabled(): Boolean

    /**
     * Activate or deactivate offline data
     */
    fun setEnabled(active: Boolean)

    /**
     * Whether offline data is available for the specified params
     * @param requestParams requested params, may be null
     */
    fun isAvailable(requestParams: T? = null): Boolean {
        // Default treats offline data as available for any params, including null; implementations
        // may override to restrict it.
        return true
    }

}
