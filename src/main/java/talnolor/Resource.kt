package talnolor

/**
 * A loaded value with its state, the data (kept while loading or refreshing and after an error) and the error
 * message. Callers name the state enum `Resource.ResourceState`, `Resource.State` or `Resource.Status`. The
 * version with a class of its own per state name is [Resource2].
 */
data class Resource<T>(val status: ResourceState, val data: T?, val message: CharSequence? = null) {

    enum class ResourceState {
        EMPTY,
        LOADING,
        REFRESHING,
        PAGING_LOADING,
        SUCCESS,
        ERROR
    }

    typealias State = ResourceState
    typealias Status = ResourceState

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(ResourceState.SUCCESS, data)

        @JvmStatic
        fun <T> of(data: T?): Resource<T> = success(data)

        @JvmStatic
        fun <T> error(message: CharSequence?, data: T?): Resource<T> = Resource(ResourceState.ERROR, data, message)

        @JvmStatic
        fun <T> failure(message: CharSequence?, data: T?): Resource<T> = error(message, data)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(ResourceState.LOADING, data)

        @JvmStatic
        fun <T> empty(data: T? = null): Resource<T> = Resource(ResourceState.EMPTY, data)

        @JvmStatic
        fun <T> idle(data: T? = null): Resource<T> = empty(data)
    }
}
