package talnolor

import androidx.lifecycle.MutableLiveData
import de.talnolor.data.request.TalnolorRequestParams

/**
 * A helper class that can hold request parameters of various types and give access to a copy of them.
 *
 * @param initialValue The initial value of the request parameters.
 * @param copy A function that returns a copy of a given request parameters object.
 */
open class RequestParamsHolder<ParamsType : TalnolorRequestParams>(
    initialValue: ParamsType,
    copy: (ParamsType) -> ParamsType
) {

    private val copier = copy
    private var params = initialValue
    /**
     * The LiveData starts with its own copy, not the instance passed in.
     */
    private val liveParams = MutableLiveData<ParamsType>(copier(initialValue))
    val liveParamsView: MutableLiveData<ParamsType> = liveParams

    /**
     * Each read returns a fresh copy.
     */
    val copy: ParamsType
        get() = copier(params)

    /**
     * A copy of the argument is stored, so later changes to the caller's object are not seen. Both
     * hooks get the stored instance. onParamsUpdated runs before posting, onParamsChanged after.
     */
    fun setParams(requestParams: ParamsType) {
        params = copier(requestParams)
        onParamsUpdated(params)
        liveParams.postValue(params)
        onParamsChanged(params)
    }

    /**
     * Changes a copy of the parameters with [block] and sets it ([setParams]).
     */
    fun modify(block: ParamsType.() -> Unit) {
        setParams(copy.apply(block))
    }

    open fun onParamsUpdated(params: ParamsType) {}

    open fun onParamsChanged(params: ParamsType) {}

}
