package talnolor

import androidx.lifecycle.MutableLiveData
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/*
 * Changes to the planner's request that its screens make through the request's live data.
 */

/**
 * Applies [modifier] to a copy of the current request and publishes the copy, so observers see a new value and the
 * old one stays unchanged. Without a current request nothing happens.
 */
fun updateRequestParams(
    requestParams: MutableLiveData<Resource2<TalnolorConnectionRequestParams?>>,
    modifier: (Resource2<TalnolorConnectionRequestParams?>) -> Unit
) {
    val params = requestParams.value?.data?.let { TalnolorConnectionRequestParams(it) } ?: return
    val resource = Resource2.success<TalnolorConnectionRequestParams?>(params)
    modifier(resource)
    requestParams.value = resource
}

/**
 * Changes the current value in place with [block] and sets it again, so observers are notified. Without a value
 * nothing happens.
 */
fun <T> MutableLiveData<T>.modify(block: T.() -> Unit) {
    val current = value ?: return
    current.block()
    value = current
}
