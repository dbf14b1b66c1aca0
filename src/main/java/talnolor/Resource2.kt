package talnolor

/**
 * The second version of [de.talnolor.data.Resource], a loading state with optional data and message
 * whose state enum is nested in the class. Some callers read the state as [state], others as
 * [status].
 */
class Resource2<T>(val state: ResourceState, val data: T?, val message: CharSequence? = null) {

    val status: ResourceState get() = state

    /**
     * The connection overview, its price loading and the details sheet branch on the ordinal.
     */
    enum class ResourceState { SUCCESS, ERROR, LOADING, REFRESHING, EMPTY, PAGING_LOADING }

    /** The states under the name some callers use (`Resource2.Status.SUCCESS`). */
    object Status {
        val LOADING = ResourceState.LOADING
        val SUCCESS = ResourceState.SUCCESS
        val ERROR = ResourceState.ERROR
    }

    companion object {
        fun <T> success(data: T?): Resource2<T> = Resource2(ResourceState.SUCCESS, data)

        fun <T> loading(data: T?): Resource2<T> = Resource2(ResourceState.LOADING, data)

        /** Only an error carries a message. */
        fun <T> error(message: CharSequence?, data: T? = null): Resource2<T> = Resource2(ResourceState.ERROR, data, message)

        fun <T> empty(data: T? = null): Resource2<T> = Resource2(ResourceState.EMPTY, data)

        /** The empty state under the name the connection group request uses. */
        fun <T> idle(data: T? = null): Resource2<T> = empty(data)

        /** The error state under the name the connection group request uses. */
        fun <T> failure(message: CharSequence?, data: T? = null): Resource2<T> = error(message, data)
    }
}
